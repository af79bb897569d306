/*
 * When run, sets MainActivity's clickLocked back to false, whatever value it held.
 */
package com.brasazo.vedioframes;

class Grid13ResetRunnable implements Runnable {
    final MainActivity activity;

    Grid13ResetRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
