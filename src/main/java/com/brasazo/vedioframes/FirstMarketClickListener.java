/*
 * Cancels the dialog, opens a market search by publisher through First's openUrl, and finishes
 * First.
 */
package com.brasazo.vedioframes;

import android.app.Dialog;
import android.view.View;

class FirstMarketClickListener implements View.OnClickListener{
	
	final First activity;
	final Dialog dialog;
	
	FirstMarketClickListener(First first, Dialog dialog) {
		this.activity = first;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.openUrl("market://search?q=pub:Sample Studio");
		activity.finish();
	}
}
