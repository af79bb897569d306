/*
 * Handles the audio-pick button on the AddAudio screen. After its guard, it stops any preview and
 * resets videoView to the thumbnail background, the original videoPath and a visible play button,
 * so the screen is idle when the picker returns. It then launches an audio picker whose result
 * comes back under REQUEST_PICK_AUDIO, choosing the intent by Android version.
 */
package com.brasazo.vedioframes;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class PickAudioClickListener implements View.OnClickListener {
    final AddAudio audio;

    PickAudioClickListener(AddAudio addAudio) {
        this.audio = addAudio;
    }

    @Override
    public void onClick(View view) {
        // clickLocked holds for one second, until cleared by AudioPickResetRunnable. Clicks are
        // also ignored while the popup shows.
        if (!this.audio.isPopupShown && !this.audio.clickLocked) {
            this.audio.clickLocked = true;
            // Ignore further clicks for one second
            view.postDelayed(new AudioPickResetRunnable(this), 1000);
            this.audio.videoView.stopPlayback();
            // setBackground exists only from API 16; older versions need setBackgroundDrawable.
            if (this.audio.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                this.audio.videoView.setBackground(this.audio.thumbnailDrawable);
            } else {
                this.audio.videoView.setBackgroundDrawable(this.audio.thumbnailDrawable);
            }
            this.audio.videoView.setVideoPath(this.audio.videoPath);
            this.audio.playButton.setVisibility(View.VISIBLE);
            Intent intent;
            // Below KitKat, ACTION_GET_CONTENT is used, with EXTRA_LOCAL_ONLY added only from API
            // 11 where the extra exists; the return keeps the KitKat branch from also running.
            if (this.audio.sdkVersion < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                if (this.audio.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                }
                this.audio.startActivityForResult(intent, AddAudio.REQUEST_PICK_AUDIO);
                return;
            }
            // From KitKat, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to audio
            // documents that can be opened as streams.
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            this.audio.startActivityForResult(intent, AddAudio.REQUEST_PICK_AUDIO);
        }
    }
}
