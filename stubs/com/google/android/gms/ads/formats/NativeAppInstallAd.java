// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd: no network; a house ad's texts,
// icon and images, as AdLoader builds them.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

	private final CharSequence headline;
	private final CharSequence body;
	private final CharSequence callToAction;
	private final NativeAd.Image icon;
	private final List<NativeAd.Image> images;

	public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
			NativeAd.Image icon, List<NativeAd.Image> images) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
		this.icon = icon;
		this.images = images;
	}

	public CharSequence getHeadline() {
		return headline;
	}

	public CharSequence getBody() {
		return body;
	}

	public CharSequence getCallToAction() {
		return callToAction;
	}

	public NativeAd.Image getIcon() {
		return icon;
	}

	public List<NativeAd.Image> getImages() {
		return images;
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
