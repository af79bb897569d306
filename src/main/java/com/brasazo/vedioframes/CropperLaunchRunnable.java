/*
 * When run, starts ImageCropper for SecondActivity's chosen image and waits for its result under
 * requestCropImage.
 */
package com.brasazo.vedioframes;

import android.content.Intent;
import android.widget.Toast;

class CropperLaunchRunnable implements Runnable {
    final SecondActivity activity;
    CropperLaunchRunnable(SecondActivity activity) { this.activity = activity; }
    @Override public void run() {
        try {
            Intent cropperIntent = new Intent(activity.context, ImageCropper.class);
            cropperIntent.putExtra("imagePath", activity.chosenImagePath);
            // The view's width and height are passed as the crop aspect, so the crop keeps the
            // shape of that view.
            cropperIntent.putExtra("aspectX", activity.viewWidth);
            cropperIntent.putExtra("aspectY", activity.viewHeight);
            activity.startActivityForResult(cropperIntent, activity.requestCropImage);
        } catch (Exception e) {
            Toast.makeText(activity.context, "image path not found..", Toast.LENGTH_SHORT).show();
        }
    }
}
