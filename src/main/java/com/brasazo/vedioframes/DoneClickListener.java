package com.brasazo.vedioframes;

import android.view.View;

/**
 * AddAudio's done button. It opens the result through launchVideoWithAudio.
 */
class DoneClickListener implements View.OnClickListener {
    final AddAudio activity;

    DoneClickListener(AddAudio addAudio) {
        this.activity = addAudio;
    }

    @Override
    public void onClick(View view) {
        // clickLocked holds for one second, until cleared by DoneResetRunnable. Clicks are
        // also ignored while the popup shows.
        if (!this.activity.isPopupShown && !this.activity.clickLocked) {
            this.activity.clickLocked = true;
            // Ignore further clicks for one second
            view.postDelayed(new DoneResetRunnable(this), 1000);
            this.activity.launchVideoWithAudio();
        }
    }
}
