// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd: no network; a house ad's texts,
// icon and images, as AdLoader builds them.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

	private final NativeAd.Image icon;

	public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
			NativeAd.Image icon, List<NativeAd.Image> images) {
		super(headline, body, callToAction, images);
		this.icon = icon;
	}

	public NativeAd.Image getIcon() {
		return icon;
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
