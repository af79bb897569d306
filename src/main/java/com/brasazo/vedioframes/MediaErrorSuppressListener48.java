package com.brasazo.vedioframes;

import android.media.MediaPlayer;

class MediaErrorSuppressListener48 implements MediaPlayer.OnErrorListener {
    final AddAudio audio;
    MediaErrorSuppressListener48(AddAudio audio) { this.audio = audio; }
    /**
     * Returning true marks every error handled, so the completion listener is not called.
     */
    @Override public boolean onError(MediaPlayer mp, int what, int extra) { return true; }
}
