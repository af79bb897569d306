/*
 * Ad listener for a TrimAudio screen; a failed ad load changes nothing on it.
 */
package com.brasazo.vedioframes;

import com.google.android.gms.ads.AdListener;

class AdErrorListener extends AdListener {

    final TrimAudio activity;

    AdErrorListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
