/*
 * Handles an app-install ad loaded for TrimAudio. It marks the ad kind so AdPopupClickListener
 * inflates the install-ad layout, shows the ad's icon on popupImage, and stores the ad for that
 * listener to populate. It then reveals, enables and pulses the popup button so the popup can be
 * opened.
 */
package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class TrimAudioInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final TrimAudio activity;

    TrimAudioInstallAdListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        activity.isAppInstallAd = true;
        // A missing icon, or one whose drawable is not a BitmapDrawable, gives the bundled one.
        Bitmap icon;
        try {
            icon = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
        } catch (Exception e) {
            icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_action_ads);
        }
        activity.popupImage.setImageBitmap(icon);
        activity.appInstallAd = ad;

        activity.popupButton.setVisibility(View.VISIBLE);
        activity.popupButton.setEnabled(true);
        // AdPopupClickListener cancels and resets this shared animation when the button is
        // clicked.
        activity.popupButton.startAnimation(activity.scaleAnimation);
    }
}
