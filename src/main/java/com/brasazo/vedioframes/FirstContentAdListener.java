/*
 * When a native content ad loads for First, marks it as a content ad rather than an app install ad
 * and shows its logo in the popup image, falling back to the bundled ic_action_ads bitmap. It then
 * keeps the ad on First and reveals the popup button with the popup animation.
 */
package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAd;

class FirstContentAdListener implements NativeContentAd.OnContentAdLoadedListener {

	final First activity;
	
	FirstContentAdListener(First first) {
		activity = first;
	}
	
	@Override
	public void onContentAdLoaded(NativeContentAd contentAd) {
		
		activity.useAppInstallAd = false;
		Bitmap b = null;
		try {
			// A logo whose drawable is not a BitmapDrawable throws ClassCastException here, which
			// the catch below turns into the fallback icon.
			if (contentAd.getLogo() != null && contentAd.getLogo().getDrawable() != null) {
				b = ((BitmapDrawable) contentAd.getLogo().getDrawable()).getBitmap();
			}
			if (b == null) {
				b = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.ic_action_ads);
			}
		} catch (Exception e) {
			if (b == null) {
				b = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.ic_action_ads);
			}
		}
		
		activity.popUpImageView.setImageBitmap(b);
		
		activity.contentAd = contentAd;
		
		activity.popupButton.setVisibility(View.VISIBLE);
		activity.popupButton.setEnabled(true);
		activity.popupButton.startAnimation(activity.popupAnimation);
		
	}
}
