package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class FirstAppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

	final First activity;
	
	FirstAppInstallAdListener(First first) {
		activity = first;
	}
	
	@Override
	public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
		
		// Marks the app install ad as the current one, in place of a content ad.
		activity.useAppInstallAd = true;
		
		// Falls back to the bundled ic_action_ads bitmap when the icon is missing or its drawable
		// is not a BitmapDrawable, as the content ad path does.
		Bitmap b;
		try {
			b = ((BitmapDrawable) appInstallAd.getIcon().getDrawable())
			.getBitmap();
		} catch (Exception e) {
			b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_action_ads);
		}
		
		activity.popUpImageView.setImageBitmap(b);
		
		activity.appInstallAd = appInstallAd;
		
		activity.popupButton.setVisibility(View.VISIBLE);
		activity.popupButton.setEnabled(true);
		activity.popupButton.startAnimation(activity.popupAnimation);
		
	}

	
}
