package com.brasazo.vedioframes;

class ClearBusyTask implements Runnable {

    final TrimAudio activity;

    ClearBusyTask(TrimAudio trimAudio) {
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
