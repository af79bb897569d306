/*
 * When run, sets MainActivity's clickLocked back to false, which releases the click lock.
 */
package com.brasazo.vedioframes;

class MainResetRunnable implements Runnable {

	final MainActivity activity;

	MainResetRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.clickLocked = false;
	}
}
