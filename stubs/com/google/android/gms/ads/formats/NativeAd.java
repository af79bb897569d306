// Stand-in for the Google Mobile Ads SDK's NativeAd: no network; the base of the two house ad
// kinds, with their texts and images, and Image holding an already loaded drawable.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {

	private final CharSequence headline;
	private final CharSequence body;
	private final CharSequence callToAction;
	private final List<NativeAd.Image> images;

	NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction,
			List<NativeAd.Image> images) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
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

	public List<NativeAd.Image> getImages() {
		return images;
	}

	public static class Image {

		private final Drawable drawable;

		public Image(Drawable drawable) {
			this.drawable = drawable;
		}

		public Drawable getDrawable() {
			return drawable;
		}
	}
}
