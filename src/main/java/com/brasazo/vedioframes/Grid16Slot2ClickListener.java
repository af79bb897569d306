/*
 * Stores the clicked slot's number in SecondActivity, then hands the view to onViewMeasured.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid16Slot2ClickListener implements View.OnClickListener {
    final SecondActivity activity;

    Grid16Slot2ClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // Set first, so it already reads 2 there.
        this.activity.currentSlot = 2;
        this.activity.onViewMeasured(v);
    }
}
