package com.brasazo.vedioframes;

import android.media.MediaPlayer;

class PlaybackStartListener implements MediaPlayer.OnCompletionListener {

    final TrimAudio activity;

    PlaybackStartListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    /**
     * Restarts the player on completion so playback loops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
