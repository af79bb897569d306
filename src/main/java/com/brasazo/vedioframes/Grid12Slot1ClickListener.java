/*
 * Stores the clicked slot's number in SecondActivity, then hands the view to onViewMeasured.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid12Slot1ClickListener implements View.OnClickListener {
    final SecondActivity activity;

    Grid12Slot1ClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // Set first, so it already reads 1 there.
        this.activity.currentSlot = 1;
        this.activity.onViewMeasured(v);
    }
}
