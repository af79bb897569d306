/*
 * Records slot 5 as the activity's current slot, then passes the tapped view to onViewMeasured.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid43Slot5ClickListener implements View.OnClickListener {
    final SecondActivity activity;
    Grid43Slot5ClickListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.currentSlot=5; activity.onViewMeasured(view); }
}
