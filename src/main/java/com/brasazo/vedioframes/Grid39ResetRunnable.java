/*
 * When run, sets the held activity's clickLocked field to false and changes no other state.
 */
package com.brasazo.vedioframes;

class Grid39ResetRunnable implements Runnable {
    final MainActivity activity;

    Grid39ResetRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
