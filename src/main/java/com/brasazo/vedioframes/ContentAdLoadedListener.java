/*
 * Handles a content ad loaded for TrimAudio: it shows the ad's logo on popupImage, stores the ad
 * in contentAd, and reveals, enables and pulses the popup button so AdPopupClickListener can open
 * it.
 */
package com.brasazo.vedioframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    final TrimAudio activity;

    ContentAdLoadedListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // false makes AdPopupClickListener inflate the content-ad layout.
        activity.isAppInstallAd = false;

        Bitmap logoBitmap = null;
        try {
            // A null logo or drawable sets no bitmap here; the check below then swaps in the
            // bundled icon.
            if (ad.getLogo() != null && ad.getLogo().getDrawable() != null) {
                logoBitmap = ((BitmapDrawable) ad.getLogo().getDrawable())
                        .getBitmap();
            } else {
                logoBitmap = null;
            }

            if (logoBitmap == null)
                logoBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.ic_action_ads);

        } catch (Exception e) {
            // Reached when the drawable is not a BitmapDrawable; logoBitmap is still null then, so
            // the bundled icon is used.
            if (logoBitmap == null)
                logoBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.ic_action_ads);
        }

        activity.popupImage.setImageBitmap(logoBitmap);
        activity.contentAd = ad;
        activity.popupButton.setVisibility(View.VISIBLE);
        activity.popupButton.setEnabled(true);
        activity.popupButton.startAnimation(activity.scaleAnimation);

    }

}
