// Stand-in for the Google Mobile Ads SDK's AdRequest: no network; a request carries no targeting,
// it only stands for one ad load.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
