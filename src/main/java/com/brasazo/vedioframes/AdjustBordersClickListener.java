/*
 * Handles the adjust-borders button. When no popup is open and the activity is not busy, it sets
 * busy, schedules a reset, then opens the border dialog only if every slot is filled, otherwise a
 * short toast.
 */
package com.brasazo.vedioframes;

import android.view.View;
import android.widget.Toast;

class AdjustBordersClickListener implements View.OnClickListener {
    final SecondActivity activity;

    AdjustBordersClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // busy is the same flag FillGridsClickListener sets, so a click on either button blocks
        // both for a second.
        if (!this.activity.popupOpen && !this.activity.busy) {
            this.activity.busy = true;
            // Ignore further clicks for one second
            v.postDelayed(new AdjustBordersResetRunnable(this), 1000);
            if (this.activity.hasAllSlotsFilled()) {
                this.activity.showBorderDialog();
            } else {
                Toast.makeText(this.activity.context, "Please fill all the grids to adjust borders..", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
