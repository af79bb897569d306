package com.brasazo.vedioframes;

import android.view.View;

class ModeClick5Listener29 implements View.OnClickListener {
    final SecondActivity activity;
    ModeClick5Listener29(SecondActivity activity) { this.activity = activity; }
    /**
     * Sets slot 5 before onViewMeasured, so that call sees the new slot.
     */
    @Override public void onClick(View view) { activity.currentSlot=5; activity.onViewMeasured(view); }
}
