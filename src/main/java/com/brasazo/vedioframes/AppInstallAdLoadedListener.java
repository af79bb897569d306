/*
 * Shows a loaded app-install native ad through the shared SecondActivity. It marks the ad type,
 * puts the ad's icon or a bundled fallback into the popup image, and keeps the ad object on the
 * activity. Finally it reveals, enables and animates the popup button.
 */
package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final SecondActivity activity;
    AppInstallAdLoadedListener(SecondActivity activity) { this.activity = activity; }
    @Override public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        // Set first so the activity knows which kind of native ad is held, even if the steps after
        // it fail.
        activity.isAppInstallAd = true;
        NativeAd.Image icon = appInstallAd.getIcon();
        // A missing icon, or one whose drawable is not a BitmapDrawable, gives the bundled one.
        Bitmap iconBitmap;
        try {
            iconBitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        } catch (Exception e) {
            iconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_action_ads);
        }
        activity.popUpImage.setImageBitmap(iconBitmap);
        // The activity field is the only place this listener leaves the ad, so it stays reachable
        // after this callback returns.
        activity.appInstallAd = appInstallAd;
        activity.popupButton.setVisibility(View.VISIBLE);
        activity.popupButton.setEnabled(true);
        activity.popupButton.startAnimation(activity.scaleAnimation);
    }
}
