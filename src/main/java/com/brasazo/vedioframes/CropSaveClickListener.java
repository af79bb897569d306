/*
 * Saves the current crop and returns its path as imagePath with RESULT_OK, then closes the
 * cropper.
 */
package com.brasazo.vedioframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class CropSaveClickListener implements View.OnClickListener {
	
	final ImageCropper activity;
	
	CropSaveClickListener(ImageCropper imageCropper) {
		activity = imageCropper;
	}
	
	@Override
	public void onClick(View v) {
		activity.resultBitmap = activity.cropImageView.getCroppedImage();
		
		int width = activity.resultBitmap.getWidth();
		int height = activity.resultBitmap.getHeight();
		
		// A crop wider than the screen is scaled down to screenWidth with its aspect ratio kept;
		// with a 1080 px screen, a 2160x1000 crop becomes 1080x500. Multiplying before dividing
		// keeps the integer height exact.
		if(width > activity.screenWidth){
			height = height * activity.screenWidth / width;
			width = activity.screenWidth;
			activity.resultBitmap = Bitmap.createScaledBitmap(activity.resultBitmap, width, height, true);
		}
		
		String path = activity.saveCroppedImage(activity.resultBitmap);
		Intent output = new Intent();
        output.putExtra("imagePath", path);
        activity.setResult(activity.RESULT_OK, output);
        activity.finish();
	}
}
