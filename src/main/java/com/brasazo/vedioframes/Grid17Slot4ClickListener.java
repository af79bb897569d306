/*
 * Stores the clicked slot's number in SecondActivity, then hands the view to onViewMeasured.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid17Slot4ClickListener implements View.OnClickListener {
    final SecondActivity activity;

    Grid17Slot4ClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // Set first, so it already reads 4 there.
        this.activity.currentSlot = 4;
        this.activity.onViewMeasured(v);
    }
}
