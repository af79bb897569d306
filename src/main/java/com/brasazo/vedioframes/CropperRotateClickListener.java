package com.brasazo.vedioframes;

import android.view.View;

class CropperRotateClickListener implements View.OnClickListener {
	
	final ImageCropper activity;
	
	CropperRotateClickListener(ImageCropper mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cropImageView.rotateImage(activity.rotateStep);
	}
}
