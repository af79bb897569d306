package com.brasazo.vedioframes;

import android.view.View;

class ModeClick2Listener60 implements View.OnClickListener {
    final SecondActivity activity;
    ModeClick2Listener60(SecondActivity activity) { this.activity = activity; }
    /**
     * Sets slot 2 before onViewMeasured, so that call sees the new slot.
     */
    @Override public void onClick(View view) { activity.currentSlot=2; activity.onViewMeasured(view); }
}
