/*
 * Stores the clicked slot's number in SecondActivity, then hands the view to onViewMeasured.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid13Slot3ClickListener implements View.OnClickListener {
    final SecondActivity activity;

    Grid13Slot3ClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // Set first, so it already reads 3 there.
        this.activity.currentSlot = 3;
        this.activity.onViewMeasured(v);
    }
}
