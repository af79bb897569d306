/*
 * Receives a chosen integer color through the two-argument a override, which records it in
 * backgroundColor, paints the layoutone view, and nulls outputPath; the one-argument a override
 * does nothing.
 */
package com.brasazo.vedioframes;

class BackgroundColorListener implements yuku.ambilwarna.i {
    final SecondActivity activity;

    BackgroundColorListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void a(yuku.ambilwarna.a dialog) {
    }

    @Override
    public void a(yuku.ambilwarna.a dialog, int color) {
        this.activity.backgroundColor = color;
        this.activity.findViewById(R.id.layoutone).setBackgroundColor(color);
        this.activity.outputPath = null;
    }
}
