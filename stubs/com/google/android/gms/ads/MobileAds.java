// Stand-in for the Google Mobile Ads SDK's MobileAds: no network; there is no ad service to
// start, so initialize has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
	}
}
