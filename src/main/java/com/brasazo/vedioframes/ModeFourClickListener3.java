package com.brasazo.vedioframes;

import android.view.View;

class ModeFourClickListener3 implements View.OnClickListener {
    final SecondActivity activity;

    ModeFourClickListener3(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        // currentSlot must be set before onViewMeasured runs, so slot 4 is selected.
        this.activity.currentSlot = 4;
        this.activity.onViewMeasured(v);
    }
}
