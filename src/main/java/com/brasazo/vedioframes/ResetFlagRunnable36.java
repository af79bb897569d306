package com.brasazo.vedioframes;

/**
 * Runnable that only sets clickLocked to false on the given MainActivity.
 */
class ResetFlagRunnable36 implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable36(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.clickLocked = false;
    }
}
