/*
 * Ad listener holding a SecondActivity reference; it overrides only the load-failure callback,
 * which has an empty body.
 */
package com.brasazo.vedioframes;

import com.google.android.gms.ads.AdListener;

class AdFailureListener extends AdListener {
    final SecondActivity activity;

    AdFailureListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
