/*
 * Prepares the activity's ad popup once a native content ad loads. It marks the ad as not an
 * app-install ad, chooses a logo bitmap, stores the ad in contentAd, and makes popupButton
 * visible, enabled and animated.
 */
package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAd;

class SecondContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final SecondActivity activity;

    SecondContentAdListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        Bitmap logo = null;
        this.activity.isAppInstallAd = false;
        // The logo drawable is cast to BitmapDrawable when both the logo and its drawable exist;
        // if either is missing, the bitmap is null, or the lookup or cast throws, the
        // ic_action_ads resource is decoded instead.
        try {
            if (ad.getLogo() == null || ad.getLogo().getDrawable() == null) {
                logo = null;
            } else {
                logo = ((BitmapDrawable) ad.getLogo().getDrawable()).getBitmap();
            }
            if (logo == null) {
                logo = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_action_ads);
            }
        } catch (Exception e) {
            if (logo == null) {
                logo = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_action_ads);
            }
        }
        this.activity.popUpImage.setImageBitmap(logo);
        this.activity.contentAd = ad;
        this.activity.popupButton.setVisibility(View.VISIBLE);
        this.activity.popupButton.setEnabled(true);
        this.activity.popupButton.startAnimation(this.activity.scaleAnimation);
    }
}
