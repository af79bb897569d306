/*
 * Closing the popup ad empties its placeholder, hides the container, clears popupOpened and asks
 * First to load fresh native ads.
 */
package com.brasazo.vedioframes;

import android.view.View;

class FirstAdCloseClickListener implements View.OnClickListener {

	final First activity;

	FirstAdCloseClickListener(First first) {
		activity = first;
	}

	@Override
	public void onClick(View view) {
		
		activity.popupAdPlaceholder.removeAllViews();
		activity.popupContainer.setVisibility(View.GONE);
		activity.popupOpened = false;
		activity.loadNativeAds();
	}
}
