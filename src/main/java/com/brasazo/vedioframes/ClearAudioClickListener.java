package com.brasazo.vedioframes;

import android.view.View;

/**
 * The close view of AddAudio's ad popup, for both ad kinds.
 */
class ClearAudioClickListener implements View.OnClickListener {

    final AddAudio activity;

    ClearAudioClickListener(AddAudio addAudio) {
        this.activity = addAudio;
    }

    /**
     * Closes the popup and requests new ads.
     */
    @Override
    public void onClick(View v) {
        activity.adPlaceholder.removeAllViews();
        activity.layoutContainer.setVisibility(View.GONE);
        activity.isPopupShown = false;

        activity.loadAds();
    }
}
