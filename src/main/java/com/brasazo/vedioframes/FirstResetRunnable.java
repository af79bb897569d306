/*
 * When run, sets First's startClicked back to false so the start click guard opens again.
 */
package com.brasazo.vedioframes;

class FirstResetRunnable implements Runnable{

	final First activity;
	
	FirstResetRunnable(First first) {
		activity = first;
	}
	
	@Override
	public void run() {
		activity.startClicked = false;
	}
}
