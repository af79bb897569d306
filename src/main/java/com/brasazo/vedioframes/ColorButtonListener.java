package com.brasazo.vedioframes;

import android.view.View;

class ColorButtonListener implements View.OnClickListener {
    final SecondActivity activity;

    ColorButtonListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the ad popup is open, as on the fill and border buttons.
        if (!this.activity.popupOpen) {
            this.activity.openColorPicker();
        }
    }
}
