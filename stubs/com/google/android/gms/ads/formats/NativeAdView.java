// Stand-in for the Google Mobile Ads SDK's NativeAdView: no network; a FrameLayout that layouts
// inflate as their root, keeping the asset views registered on it and the ad they show.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {

	private View headlineView;
	private View bodyView;
	private View callToActionView;
	private View imageView;
	private NativeAd nativeAd;

	public NativeAdView(Context context) {
		super(context);
	}

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public View getBodyView() {
		return bodyView;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public void setImageView(View view) {
		imageView = view;
	}

	public View getImageView() {
		return imageView;
	}

	/** Ties the view to the ad it shows; a house ad has no clicks or impressions to report. */
	public void setNativeAd(NativeAd ad) {
		nativeAd = ad;
	}
}
