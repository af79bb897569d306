/*
 * When the media is prepared, starts the player and video together and sets the trim range from
 * the player's current position to its duration, shown both formatted and in whole seconds.
 */
package com.brasazo.vedioframes;

import android.media.MediaPlayer;

class TrimAudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final TrimAudio activity;

    TrimAudioPreparedListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mPlayer.start();
        activity.videoView.start();

        activity.rangeMin = activity.mPlayer.getCurrentPosition();
        activity.rangeMax = activity.mPlayer.getDuration();

        activity.startEditText.setText(activity.timeFormatter.formatTime(activity.rangeMin));
        activity.endEditText.setText(activity.timeFormatter.formatTime(activity.rangeMax));

        activity.startTimeText.setText("" + activity.rangeMin / 1000);
        activity.endTimeText.setText("" + activity.rangeMax / 1000);

        // The seek bar is set up only while hasSampleFile is true; the flag is cleared even if
        // setup throws, so later prepares skip the setup.
        if (activity.hasSampleFile) {
            try {
                activity.setupRangeSeekBar(activity.rangeMin, activity.rangeMax);
            } catch (Exception e) {

            }
            activity.hasSampleFile = false;
        }
    }
}
