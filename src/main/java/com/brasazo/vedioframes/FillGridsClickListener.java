/*
 * Handles the button that starts video processing. Behind the same popupOpen and busy guard as the
 * adjust-borders button, it locks both buttons for 1000 ms, then starts processing when every slot
 * is filled or shows a toast otherwise.
 */
package com.brasazo.vedioframes;

import android.view.View;
import android.widget.Toast;

class FillGridsClickListener implements View.OnClickListener {
    final SecondActivity activity;

    FillGridsClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.popupOpen && !this.activity.busy) {
            this.activity.busy = true;
            // Ignore further clicks for one second
            v.postDelayed(new FillGridsResetRunnable(this), 1000);
            // The reset is posted before this block, so busy still clears after a second even if
            // the slot check or startVideoProcessing throws.
            try {
                if (this.activity.hasAllSlotsFilled()) {
                    this.activity.startVideoProcessing();
                } else {
                    Toast.makeText(this.activity.context, "Please fill all the grids..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
