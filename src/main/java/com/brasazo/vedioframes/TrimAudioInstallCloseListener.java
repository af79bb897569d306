package com.brasazo.vedioframes;

import android.view.View;

class TrimAudioInstallCloseListener implements View.OnClickListener {

    final TrimAudio activity;

    TrimAudioInstallCloseListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }


    /**
     * Closes the popup, re-enables the range bar, and requests new ads.
     */
    @Override
    public void onClick(View v) {
        activity.popupAdContainer.removeAllViews();
        activity.adPopupLayout.setVisibility(View.GONE);
        activity.popupShowing = false;
        activity.rangeSeekBar.setEnabled(true);

        activity.loadNativeAds();
    }

}
