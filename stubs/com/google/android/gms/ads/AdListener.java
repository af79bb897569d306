// Stand-in for the Google Mobile Ads SDK's AdListener: no network; AdLoader calls
// onAdFailedToLoad when it has no listener for either house ad kind.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}
}
