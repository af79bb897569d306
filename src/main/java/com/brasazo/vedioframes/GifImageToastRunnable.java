package com.brasazo.vedioframes;

import android.widget.Toast;

class GifImageToastRunnable implements Runnable {
    final SecondActivity activity;
    GifImageToastRunnable(SecondActivity activity) { this.activity = activity; }
    /**
     * Shows a short toast through the activity's context and takes no other action.
     */
    @Override public void run() { Toast.makeText(activity.context, "image path not found..", Toast.LENGTH_SHORT).show(); }
}
