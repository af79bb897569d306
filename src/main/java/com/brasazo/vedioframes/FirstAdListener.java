/*
 * Ad listener for First whose load-failure callback does nothing.
 */
package com.brasazo.vedioframes;

import com.google.android.gms.ads.AdListener;

class FirstAdListener extends AdListener {
	
	final First activity;
	
	FirstAdListener(First first) {
		activity = first;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}
}
