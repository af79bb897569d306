/*
 * Runnable that shows the same short "image path not found.." toast as CropperLaunchRunnable's
 * failure path, using SecondActivity's context.
 */
package com.brasazo.vedioframes;

import android.widget.Toast;

class ImagePathNotFoundToastRunnable implements Runnable {
    final SecondActivity activity;
    ImagePathNotFoundToastRunnable(SecondActivity activity) { this.activity = activity; }
    @Override public void run() { Toast.makeText(activity.context, "image path not found..", Toast.LENGTH_SHORT).show(); }
}
