/*
 * Click handler that starts the AddAudio activity's video and swaps the play button for the media
 * controller when it has a video path, otherwise only shows the play button.
 */
package com.brasazo.vedioframes;

import android.view.View;

class PlaybackToggleListener implements View.OnClickListener {
    final AddAudio activity;

    PlaybackToggleListener(AddAudio activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.hasVideoPath)
        {
            activity.videoView.start();
            activity.playButton.setVisibility(View.INVISIBLE);
            activity.mediaController.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.playButton.setVisibility(View.VISIBLE);
        }
    }
}
