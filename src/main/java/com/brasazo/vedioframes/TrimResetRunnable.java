package com.brasazo.vedioframes;

class TrimResetRunnable implements Runnable {

    final TrimAudio activity;

    TrimResetRunnable(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    /**
     * Clears the activity's trimBusy flag when run.
     */
    @Override
    public void run() {
        activity.trimBusy = false;
    }
}
