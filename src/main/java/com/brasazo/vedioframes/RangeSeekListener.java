/*
 * Mirrors a range seek bar change into TrimAudio: it shows both ends as formatted times and as
 * whole seconds, seeks the player to the new start, and pauses both player and video while showing
 * the play button.
 */
package com.brasazo.vedioframes;

import android.view.View;

class RangeSeekListener implements RangeSeekBar.RangeValueListener<Integer> {

    final TrimAudio activity;

    RangeSeekListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void onValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        activity.startEditText.setText(activity.timeFormatter.formatTime(minValue));
        activity.endEditText.setText(activity.timeFormatter.formatTime(maxValue));

        // Integer division truncates, so 61999 ms shows as 61.
        activity.startTimeText.setText("" + minValue / 1000);
        activity.endTimeText.setText("" + maxValue / 1000);

        activity.rangeSeekBar.setSelectedMinValue(minValue);
        activity.rangeSeekBar.setSelectedMaxValue(maxValue);

        activity.mPlayer.seekTo(minValue);

        activity.videoView.pause();
        activity.mPlayer.pause();

        activity.playButton.setVisibility(View.VISIBLE);
    }
}
