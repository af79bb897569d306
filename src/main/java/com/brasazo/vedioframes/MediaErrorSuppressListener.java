package com.brasazo.vedioframes;

import android.media.MediaPlayer;

/**
 * MediaPlayer error listener that swallows every playback error.
 */
class MediaErrorSuppressListener implements MediaPlayer.OnErrorListener {
    final AddAudio audio;
    MediaErrorSuppressListener(AddAudio audio) { this.audio = audio; }
    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call its
     * completion listener.
     */
    @Override public boolean onError(MediaPlayer mp, int what, int extra) { return true; }
}
