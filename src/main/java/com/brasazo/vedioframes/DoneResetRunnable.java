package com.brasazo.vedioframes;

class DoneResetRunnable implements Runnable {
    final DoneClickListener handler;
    DoneResetRunnable(DoneClickListener handler) { this.handler = handler; }
    /**
     * Its only effect is clearing clickLocked on the handler's activity.
     */
    @Override public void run() { handler.activity.clickLocked = false; }
}
