package com.brasazo.vedioframes;

import android.view.View;

/**
 * AddAudio's done button. It opens the result through launchVideoWithAudio.
 */
class AdShownHandler implements View.OnClickListener {
    final AddAudio activity;

    AdShownHandler(AddAudio addAudio) {
        this.activity = addAudio;
    }

    @Override
    public void onClick(View view) {
        // adShown works as a one-second click lock, cleared by AdShownResetRunnable. Clicks are
        // also ignored while the popup shows.
        if (!this.activity.isPopupShown && !this.activity.adShown) {
            this.activity.adShown = true;
            // Ignore further clicks for one second
            view.postDelayed(new AdShownResetRunnable(this), 1000);
            this.activity.launchVideoWithAudio();
        }
    }
}
