/*
 * Handles an app-install ad loaded for the AddAudio screen: it records the ad kind and the ad,
 * shows the ad's icon in the popup image, and reveals, enables and pulses the popup button so the
 * popup can be opened.
 */
package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AddAudioAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final AddAudio activity;

    AddAudioAdLoadedListener(AddAudio addAudio) {
        this.activity = addAudio;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // isAppInstallAd marks which of the activity's two ad kinds arrived last, for code that
        // picks the popup layout.
        activity.isAppInstallAd = true;
        // A missing icon, or one whose drawable is not a BitmapDrawable, gives the bundled one.
        Bitmap icon;
        try {
            icon = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
        } catch (Exception e) {
            icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_action_ads);
        }
        activity.popUpImageView.setImageBitmap(icon);
        activity.appInstallAd = ad;

        activity.popupButton.setVisibility(View.VISIBLE);
        activity.popupButton.setEnabled(true);
        activity.popupButton.startAnimation(activity.scaleAnimation);
    }

}
