// Stand-in for the Google Mobile Ads SDK's NativeAd: no network; the base of the two house ad
// kinds, with Image holding an already loaded drawable.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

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
