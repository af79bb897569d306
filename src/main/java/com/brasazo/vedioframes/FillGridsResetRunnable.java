/*
 * Run 1000 ms after a FillGridsClickListener click, clearing the shared busy flag so both buttons
 * work again.
 */
package com.brasazo.vedioframes;

class FillGridsResetRunnable implements Runnable {
    final FillGridsClickListener owner;

    FillGridsResetRunnable(FillGridsClickListener fillGridsClickListener) {
        this.owner = fillGridsClickListener;
    }

    @Override
    public void run() {
        this.owner.activity.busy = false;
    }
}
