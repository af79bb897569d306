package com.brasazo.vedioframes;

import android.view.View;

class ModeClick4Listener18 implements View.OnClickListener {
    final SecondActivity activity;
    ModeClick4Listener18(SecondActivity activity) { this.activity = activity; }
    /**
     * Sets slot 4 before onViewMeasured, so that call sees the new slot.
     */
    @Override public void onClick(View view) { activity.currentSlot=4; activity.onViewMeasured(view); }
}
