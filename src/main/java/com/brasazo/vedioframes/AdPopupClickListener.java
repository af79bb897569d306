/*
 * Opens the ad popup when the pulsing popup button is clicked. The button is stopped, hidden and
 * disabled, the popup is shown and flagged as showing, and the range seek bar is disabled while it
 * is open. The view for the last loaded ad kind is then inflated, filled by the activity's
 * populate method and made the container's single child. TrimAudioCloseListener hides the popup
 * again.
 */
package com.brasazo.vedioframes;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

class AdPopupClickListener implements View.OnClickListener {

    final TrimAudio activity;

    AdPopupClickListener(TrimAudio trimAudio) {
        this.activity = trimAudio;
    }

    @Override
    public void onClick(View v) {
        // The shared scaleAnimation is cancelled and reset before being detached, since the
        // ad-loaded listeners start it again on this same button.
        activity.scaleAnimation.cancel();
        activity.scaleAnimation.reset();
        activity.popupButton.clearAnimation();
        activity.popupButton.setVisibility(View.GONE);
        activity.popupButton.setEnabled(false);
        activity.adPopupLayout.setVisibility(View.VISIBLE);
        activity.popupShowing = true;
        activity.rangeSeekBar.setEnabled(false);

        if (activity.adPopupLayout.getVisibility() == View.VISIBLE) {

            // isAppInstallAd is true after an app-install ad loads and false after a content ad, so it
            // picks the matching layout and ad object.
            if (activity.isAppInstallAd) {
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_app_install_popup, null);
                activity.populateAppInstallAd(activity.appInstallAd, appInstallAdView);

                activity.popupAdContainer.removeAllViews();
                activity.popupAdContainer.addView(appInstallAdView);
            } else {
                NativeContentAdView contentAdView = (NativeContentAdView) activity.getLayoutInflater()
                        .inflate(R.layout.native_content_ads, null);
                activity.populateContentAd(activity.contentAd, contentAdView);

                activity.popupAdContainer.removeAllViews();
                activity.popupAdContainer.addView(contentAdView);
            }
        }
    }
}
