package com.brasazo.vedioframes;

import com.google.android.gms.ads.AdListener;

class FirstAdListener extends AdListener {
	
	final First activity;
	
	FirstAdListener(First mainActivity) {
		activity = mainActivity;
	}
	
	/**
	 * Load failures are ignored, and nothing on First changes.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}
}
