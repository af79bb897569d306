package com.brasazo.vedioframes;

import android.media.MediaPlayer;

class VideoReplayListener implements MediaPlayer.OnCompletionListener {

    final TrimAudio activity;

    VideoReplayListener(TrimAudio trimAudio) {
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
