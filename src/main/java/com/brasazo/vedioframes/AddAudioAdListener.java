/*
 * Ad load listener for the AddAudio screen. A failed load is ignored and changes nothing on the
 * screen.
 */
package com.brasazo.vedioframes;

import com.google.android.gms.ads.AdListener;

class AddAudioAdListener extends AdListener {

	final AddAudio activity;
	
	AddAudioAdListener(AddAudio addAudio) {
		activity = addAudio;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}
}
