/*
 * Posted by AdjustBordersClickListener to run 1000 ms after a click; it clears the activity's busy
 * flag so the buttons respond again.
 */
package com.brasazo.vedioframes;

class AdjustBordersResetRunnable implements Runnable {
    final AdjustBordersClickListener owner;

    AdjustBordersResetRunnable(AdjustBordersClickListener adjustBordersClickListener) {
        this.owner = adjustBordersClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.busy = false;
    }
}
