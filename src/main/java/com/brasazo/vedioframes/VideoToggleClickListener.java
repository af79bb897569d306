/*
 * Toggles the AddAudio video preview on tap. If the video is playing, it only shows the play
 * button and hides the media controller; otherwise it starts playback from videoPath with the
 * controller attached.
 */
package com.brasazo.vedioframes;

import android.graphics.Color;
import android.view.View;

class VideoToggleClickListener implements View.OnClickListener {
    final AddAudio audio;

    VideoToggleClickListener(AddAudio addAudio) {
        this.audio = addAudio;
    }

    @Override
    public void onClick(View view) {
        if (this.audio.videoView.isPlaying()) {
            this.audio.playButton.setVisibility(View.VISIBLE);
            this.audio.mediaController.setVisibility(View.GONE);
            return;
        }
        // Clears the thumbnail background that PickAudioClickListener sets, so the video frames
        // are not covered.
        this.audio.videoView.setBackgroundColor(Color.TRANSPARENT);
        this.audio.videoView.setVideoPath(this.audio.videoPath);
        this.audio.videoView.setMediaController(this.audio.mediaController);
        this.audio.videoView.start();
        this.audio.playButton.setVisibility(View.INVISIBLE);
        this.audio.mediaController.setVisibility(View.VISIBLE);
    }
}
