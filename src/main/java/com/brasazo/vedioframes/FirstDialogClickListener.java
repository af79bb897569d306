/*
 * Dialog button handler that cancels the dialog and finishes First.
 */
package com.brasazo.vedioframes;

import android.app.Dialog;
import android.view.View;

class FirstDialogClickListener implements View.OnClickListener {

	final Dialog dialog;
	/**
	 * Selects the switch case; case 4 and every other value both finish the activity.
	 */
	final int action;
	final First activity;
	
	FirstDialogClickListener(First first, Dialog dialog, int action) {
		this.activity = first;
		this.dialog = dialog;
		this.action = action;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		switch(action){
		case 4:
			activity.finish();
			break;
		default:
			activity.finish();
			break;
		}
		dialog.dismiss();
	}
}
