package com.brasazo.vedioframes;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Flips MainActivity's pages on a horizontal fling and moves the page indicator with them.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final MainActivity activity;

    GestureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * A fling counts when it covers more than SWIPE_MIN_DISTANCE px sideways, drifts no more
     * than SWIPE_MAX_OFF_PATH px up or down, and is faster than SWIPE_THRESHOLD_VELOCITY px/s
     * sideways. Right to left shows the next page, left to right the previous one; the flipper
     * wraps around at both ends. The indicator methods take the page shown before the flip and
     * green the one shown after it.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(e1.getY() - e2.getY()) > activity.SWIPE_MAX_OFF_PATH) {
            return false;
        }
        int shownIndex = activity.flipper.getDisplayedChild();
        if (e1.getX() - e2.getX() > activity.SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > activity.SWIPE_THRESHOLD_VELOCITY) {
            activity.flipper.setInAnimation(activity.slideInFromRight());
            activity.flipper.setOutAnimation(activity.slideOutToLeft());
            activity.flipper.showNext();
            activity.highlightImageReverse(shownIndex);
            return true;
        } else if (e2.getX() - e1.getX() > activity.SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > activity.SWIPE_THRESHOLD_VELOCITY) {
            activity.flipper.setInAnimation(activity.slideInFromLeft());
            activity.flipper.setOutAnimation(activity.slideOutToRight());
            activity.flipper.showPrevious();
            activity.highlightImage(shownIndex);
            return true;
        }
        return false;
    }
}
