/*
 * Rotates the crop view's image by the cropper's rotateStep on each click.
 */
package com.brasazo.vedioframes;

import android.view.View;

class CropperRotateClickListener implements View.OnClickListener {
	
	final ImageCropper activity;
	
	CropperRotateClickListener(ImageCropper imageCropper) {
		activity = imageCropper;
	}
	
	@Override
	public void onClick(View v) {
		activity.cropImageView.rotateImage(activity.rotateStep);
	}
}
