// Stand-in for the Google Mobile Ads SDK's AdLoader: no network; each loadAd hands one house ad to
// the registered listener on the main thread after the call returns, app-install and content ads
// in turn from one load to the next, with small solid BitmapDrawables for icon, logo and image.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

	/** The code onAdFailedToLoad gets when no listener takes either ad kind. */
	public static final int ERROR_CODE_NO_FILL = 3;

	/** Counts loads across all loaders; even loads give an app-install ad, odd ones a content ad. */
	private static int loadCount = 0;

	private final Context context;
	private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
	private final NativeContentAd.OnContentAdLoadedListener contentListener;
	private final AdListener adListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private AdLoader(Builder builder) {
		context = builder.context;
		appInstallListener = builder.appInstallListener;
		contentListener = builder.contentListener;
		adListener = builder.adListener;
	}

	public void loadAd(AdRequest request) {
		final int number = loadCount++;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				deliver(number);
			}
		});
	}

	private void deliver(int number) {
		boolean appInstall = number % 2 == 0;
		if (appInstall && appInstallListener == null) {
			appInstall = false;
		} else if (!appInstall && contentListener == null) {
			appInstall = true;
		}
		if (appInstall && appInstallListener != null) {
			appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(
					"VideoFrames house ad " + (number + 1),
					"Make video collages from your clips and photos.",
					"Install",
					image(Color.rgb(0x2e, 0x7d, 0x32), 96, 96),
					images(Color.rgb(0x15, 0x65, 0xc0))));
		} else if (!appInstall && contentListener != null) {
			contentListener.onContentAdLoaded(new NativeContentAd(
					"VideoFrames house ad " + (number + 1),
					"New collage grids every week.",
					"Open",
					image(Color.rgb(0xef, 0x6c, 0x00), 96, 96),
					images(Color.rgb(0x6a, 0x1b, 0x9a))));
		} else if (adListener != null) {
			adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	private NativeAd.Image image(int color, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		Resources resources = context.getResources();
		return new NativeAd.Image(new BitmapDrawable(resources, bitmap));
	}

	private List<NativeAd.Image> images(int color) {
		List<NativeAd.Image> list = new ArrayList<NativeAd.Image>();
		list.add(image(color, 320, 180));
		return list;
	}

	public static class Builder {

		private final Context context;
		private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		private NativeContentAd.OnContentAdLoadedListener contentListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
			this.context = context;
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			appInstallListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
