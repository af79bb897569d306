/*
 * When run, sets TrimAudio's trimBusy flag back to false, ending its busy state.
 */
package com.brasazo.vedioframes;

class ClearBusyRunnable implements Runnable {

    final TrimAudio activity;

    ClearBusyRunnable(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void run() {
        activity.trimBusy = false;
    }
}
