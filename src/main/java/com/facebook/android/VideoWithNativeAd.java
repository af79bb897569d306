package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * The last screen: plays the finished video from the "filepath" extra with a media controller.
 * The "nativeAd1" and "nativeAd2" extras arrive empty and are not read. The views are built in
 * code, so the screen needs no layout.
 */
public class VideoWithNativeAd extends Activity {

	VideoView videoView;
	MediaController mediaController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout layout = new RelativeLayout(this);
		videoView = new VideoView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(videoView, params);
		setContentView(layout);

		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setVideoPath(getIntent().getStringExtra("filepath"));
		videoView.start();
	}
}
