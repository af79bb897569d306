package com.brasazo.vedioframes;

class ResetFlagRunnable212 implements Runnable {
    final AdShownHandler handler;
    ResetFlagRunnable212(AdShownHandler handler) { this.handler = handler; }
    /**
     * Its only effect is clearing adShown on the handler's activity.
     */
    @Override public void run() { handler.activity.adShown = false; }
}
