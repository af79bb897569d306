package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class FirstAppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

	final First activity;
	
	FirstAppInstallAdListener(First mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
		
		// Marks the app install ad as the current one, in place of a content ad.
		activity.useAppInstallAd = true;
		
		// Assumes the icon and its drawable exist and the drawable is a BitmapDrawable. Otherwise
		// this line throws, because there is no fallback bitmap here.
		Bitmap b = ((BitmapDrawable) appInstallAd.getIcon().getDrawable())
		.getBitmap();
		
		activity.popUpImageView.setImageBitmap(b);
		
		activity.appInstallAd = appInstallAd;
		
		activity.popupButton.setVisibility(View.VISIBLE);
		activity.popupButton.setEnabled(true);
		activity.popupButton.startAnimation(activity.popupAnimation);
		
	}

	
}
