/*
 * Tracks the border-width seekbar inside a dialog: each progress change stores the value in
 * borderWidth, and releasing the thumb applies it and dismisses the dialog.
 */
package com.brasazo.vedioframes;

import android.app.Dialog;
import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

	final Dialog dialog;
	final SecondActivity activity;
	
	SeekBarProgressListener(SecondActivity secondActivity,
			Dialog dialog) {
		this.activity = secondActivity;
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.borderWidth = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
    	seekBar.setProgress(activity.borderWidth);
        // A width of 0 is raised to 1 before applyMargin, so dragging to 0 applies a margin of 1
        // while the bar, set just above, shows 0.
        if (activity.borderWidth == 0) {
        	activity.borderWidth = 1;
        	activity.applyMargin(activity.borderWidth);
        } else {
        	activity.applyMargin(activity.borderWidth);
        }
        dialog.dismiss();
	}

}
