/*
 * Dismissing the popup ad empties its placeholder, hides the container, resets popupOpened and has
 * First load new native ads.
 */
package com.brasazo.vedioframes;

import android.view.View;

class FirstAdDismissClickListener implements View.OnClickListener {
	
	final First activity;
	
	FirstAdDismissClickListener(First first) {
		activity = first;
	}
	
	@Override
	public void onClick(android.view.View view) {

		activity.popupAdPlaceholder.removeAllViews();
		activity.popupContainer.setVisibility(View.GONE);
		activity.popupOpened = false;
		activity.loadNativeAds();
	}
}
