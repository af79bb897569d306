/*
 * A click sets the activity's currentSlot to 3 first, because onViewMeasured is passed only the
 * clicked view.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid36Slot3ClickListener implements View.OnClickListener {
    final SecondActivity activity;
    Grid36Slot3ClickListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.currentSlot=3; activity.onViewMeasured(view); }
}
