package com.brasazo.vedioframes;

/**
 * Runnable that only sets clickLocked to false on the given MainActivity.
 */
class ResetFlagRunnable07 implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable07(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
