/*
 * A click sets the activity's currentSlot to 2 first, because onViewMeasured is passed only the
 * clicked view.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid37Slot2ClickListener implements View.OnClickListener {
    final SecondActivity activity;
    Grid37Slot2ClickListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.currentSlot=2; activity.onViewMeasured(view); }
}
