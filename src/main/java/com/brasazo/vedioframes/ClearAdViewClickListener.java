/*
 * On click, tears down the ad popup on SecondActivity by emptying the container, hiding the layout
 * and clearing popupOpen, then asks for a fresh native ad.
 */
package com.brasazo.vedioframes;

import android.view.View;

class ClearAdViewClickListener implements View.OnClickListener {
    final SecondActivity activity;
    ClearAdViewClickListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.popupAdContainer.removeAllViews();
        activity.layoutContainer.setVisibility(View.GONE);
        activity.popupOpen = false;
        activity.loadNativeAd();
    }
}
