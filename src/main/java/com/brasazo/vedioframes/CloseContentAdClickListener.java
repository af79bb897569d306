/*
 * Closes the native-ad popup by emptying its container and hiding layoutContainer, then clears
 * popupOpen so the grid buttons accept clicks again, and requests a new native ad.
 */
package com.brasazo.vedioframes;

import android.view.View;

class CloseContentAdClickListener implements View.OnClickListener {
    final SecondActivity activity;

    CloseContentAdClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupAdContainer.removeAllViews();
        this.activity.layoutContainer.setVisibility(View.GONE);
        this.activity.popupOpen = false;
        this.activity.loadNativeAd();
    }
}
