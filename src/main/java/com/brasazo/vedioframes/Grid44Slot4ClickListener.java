/*
 * Records slot 4 as the activity's current slot, then passes the tapped view to onViewMeasured.
 */
package com.brasazo.vedioframes;

import android.view.View;

class Grid44Slot4ClickListener implements View.OnClickListener {
    final SecondActivity activity;
    Grid44Slot4ClickListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.currentSlot=4; activity.onViewMeasured(view); }
}
