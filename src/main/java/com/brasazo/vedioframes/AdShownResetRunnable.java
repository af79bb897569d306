package com.brasazo.vedioframes;

class AdShownResetRunnable implements Runnable {
    final AdShownHandler handler;
    AdShownResetRunnable(AdShownHandler handler) { this.handler = handler; }
    /**
     * Its only effect is clearing adShown on the handler's activity.
     */
    @Override public void run() { handler.activity.adShown = false; }
}
