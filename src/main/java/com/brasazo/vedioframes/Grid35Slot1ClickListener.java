/*
 * A click sets the activity's currentSlot to 1 first, because onViewMeasured is passed only the
 * clicked view.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid35Slot1ClickListener implements View.OnClickListener {
    final SecondActivity activity;
    Grid35Slot1ClickListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.currentSlot=1; activity.onViewMeasured(view); }
}
