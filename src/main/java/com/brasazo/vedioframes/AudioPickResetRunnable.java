package com.brasazo.vedioframes;

class AudioPickResetRunnable implements Runnable {
    final PickAudioClickListener owner;

    AudioPickResetRunnable(PickAudioClickListener pickAudioClickListener) {
        this.owner = pickAudioClickListener;
    }

    @Override
    public void run() {
        // Clears clickLocked one second after a click, unlocking the audio button.
        this.owner.audio.clickLocked = false;
    }
}
