package com.brasazo.vedioframes;

/**
 * Runnable that only sets clickLocked to false on the given MainActivity.
 */
class ResetFlagRunnable19 implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable19(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
