package com.brasazo.vedioframes;

/**
 * Runnable that only sets clickLocked to false on the given MainActivity.
 */
class ResetFlagRunnable04 implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable04(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
