/*
 * On cancel, saves the unchanged sourceBitmap and returns its path as imagePath with
 * RESULT_CANCELED, so the caller still gets a saved file path without a crop.
 */
package com.brasazo.vedioframes;

import android.content.Intent;
import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
	
	final ImageCropper activity;
	
	CropCancelClickListener(ImageCropper imageCropper) {
		activity = imageCropper;
	}
	
	@Override
	public void onClick(View v) {
		String path = activity.saveCroppedImage(activity.sourceBitmap);
		Intent output = new Intent();
        output.putExtra("imagePath", path);
        activity.setResult(activity.RESULT_CANCELED, output);
        activity.finish();
	}
}
