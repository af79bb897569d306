package com.brasazo.vedioframes;

/**
 * Runnable that only sets clickLocked to false on the given MainActivity.
 */
class ResetFlagRunnable09 implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable09(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
