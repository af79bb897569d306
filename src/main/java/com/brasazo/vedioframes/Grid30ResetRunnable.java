/*
 * When run, sets the held activity's clickLocked field to false and changes no other state.
 */
package com.brasazo.vedioframes;

class Grid30ResetRunnable implements Runnable {
    final MainActivity activity;

    Grid30ResetRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
