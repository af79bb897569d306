/*
 * Activity that lets the user add an audio track to a video passed in the "filepath" extra. The
 * user picks an audio file, its Uri is turned into a file path and its extension checked,
 * MediaPlayer must be able to prepare it, and then TrimAudio is started for a result that sets
 * audioPath. launchVideoWithAudio either runs AddAudioTask on the audio and video paths or opens
 * VideoWithNativeAd with the source video or lastOutputPath. Native ads load through AdLoader and
 * appear in a popup when popupButton is clicked. The lifecycle callbacks put back the thumbnail
 * background and the play button whenever playback stops.
 */
package com.brasazo.vedioframes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.androidffmpeg.FfmpegAndroid;
import com.facebook.android.VideoWithNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;

public class AddAudio extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

	/**
	 * Source video path, read from the launching intent's "filepath" extra in onCreate and reset
	 * on the VideoView in launchVideoWithAudio.
	 */
	String videoPath = null;
	String audioPath = null;
	/**
	 * Set to true only when onCreate finds a non-null video path.
	 */
	Boolean hasVideoPath = false;
	String audioPathTemp = null;
	String videoPathTemp = null;
	/**
	 * Request code for the audio picker; onActivityResult compares against it before resolving the
	 * returned Uri.
	 */
	static int REQUEST_PICK_AUDIO = 2;
	private static int REQUEST_TRIM_AUDIO = 5;
	/**
	 * When non-null, launchVideoWithAudio opens this path in VideoWithNativeAd instead of running
	 * AddAudioTask; onCreate and each new audio pick reset it to null.
	 */
	public static String lastOutputPath = null;
	/**
	 * Holds the source video path from onCreate; launchVideoWithAudio clears it whenever it opens
	 * the viewer.
	 */
	public static String sharedVideoPath = null;
	Context context;
	VideoView videoView;
	MediaController mediaController;
	Button playButton;
	/**
	 * Cached SDK level that decides between setBackground (Jelly Bean and later) and
	 * setBackgroundDrawable, and picks the Uri parsing branch in onActivityResult.
	 */
	int sdkVersion;
	FfmpegAndroid ffmpeg = null;
	private TextView titleText, audioText, doneText;
	/**
	 * Four fifths of the display width in pixels, used as both width and height of the square
	 * video container.
	 */
	private int screenWidth = 0;
	boolean clickLocked = false;
	/**
	 * Video thumbnail shown as the VideoView background whenever playback is stopped or paused.
	 */
	Drawable thumbnailDrawable = null;
	/**
	 * Directory created in onCreate if it does not yet exist.
	 */
	String framesDirectory = Environment.getExternalStorageDirectory() + "/VideoFrames/";
	/**
	 * Background task started by launchVideoWithAudio; onBackPressed and onDestroy cancel it with
	 * interruption.
	 */
	private AddAudioTask audioTask = null;
	ProgressDialog progressDialog = null;

	LinearLayout popupButton;
	FrameLayout adPlaceholder;

	LinearLayout layoutContainer;
	NativeAppInstallAd appInstallAd;
	NativeContentAd contentAd;
	/**
	 * Chooses which popup layout onClick inflates: the app-install layout when true, the
	 * content-ad layout otherwise.
	 */
	boolean isAppInstallAd;
	Animation scaleAnimation;
	ImageView popUpImageView;
	/**
	 * True while the ad popup is open; onClick ignores clicks while it is set, and onBackPressed
	 * clears it.
	 */
	boolean isPopupShown = false;

	/**
	 * Queries only the "_data" column and returns its value from the first row. It returns null
	 * when the resolver gives no cursor or the result is empty, and the finally block closes the
	 * cursor on every exit, including when getColumnIndexOrThrow throws.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor == null)
				return null;
			if (!cursor.moveToFirst())
				return null;
			int column_index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(column_index);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Resolves a picked Uri by checking its authority first and its scheme second, in this order.
	 * For example, an external-storage document id "primary:Music/a.mp3" gives the external
	 * storage directory plus "/Music/a.mp3". Non-primary volumes and unmatched schemes leave the
	 * result null. The caller in onActivityResult catches any exception thrown here.
	 */
	private String getFilePathFromIntent(Intent data, Uri uri) {
		String filePath = null;
		if (isExternalStorageDocument(uri)) {
			final String docId = DocumentsContract.getDocumentId(uri);
			final String[] split = docId.split(":");
			final String type = split[0];
			if ("primary".equalsIgnoreCase(type)) {
				filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if (isDownloadsDocument(uri)) {
			// The downloads document id is parsed with Long.valueOf, so a non-numeric id throws
			// NumberFormatException instead of returning null.
			final String id = DocumentsContract.getDocumentId(uri);
			final Uri contentUri = ContentUris.withAppendedId(
					Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
			filePath = getDataColumn(context, contentUri, null, null);
		} else if (isMediaDocument(uri)) {
			final String docId = DocumentsContract.getDocumentId(uri);
			final String[] split = docId.split(":");
			final String type = split[0];
			Uri contentUri = null;
			// Only the "audio" media type is mapped to a content Uri; the id after the colon
			// becomes the "_id" selection argument.
			if ("audio".equals(type)) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			final String selection = "_id=?";
			final String[] selectionArgs = new String[] { split[1] };
			filePath = getDataColumn(context, contentUri, selection, selectionArgs);

		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			filePath = getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		return filePath;

	}

	/**
	 * Walks the view tree depth-first and detaches each background drawable's callback, so
	 * drawables no longer point back at their views. Children are visited before removeAllViews,
	 * because after removal getChildCount would report zero and the subtree would be skipped.
	 */
	private void releaseViewTree(View v) {
		if (v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				releaseViewTree(((ViewGroup) v).getChildAt(i));
			}
			((ViewGroup) v).removeAllViews();
		}
	}

	/**
	 * Registers each asset view with the ad view, then fills it with the ad's headline, body,
	 * call-to-action and icon. setNativeAd comes last so the ad is bound after all asset views are
	 * registered. Only the first image is shown.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView containerView) {
		containerView.setHeadlineView(containerView.findViewById(R.id.popup_appinstall_headline));
		containerView.setImageView(containerView.findViewById(R.id.popup_appinstall_image));
		containerView.setBodyView(containerView.findViewById(R.id.popup_appinstall_body));
		containerView.setCallToActionView(containerView.findViewById(R.id.popup_appinstall_call_to_action));
		containerView.setIconView(containerView.findViewById(R.id.popup_appinstall_app_icon));
		// The popup's close button gets a listener built on this activity.
		containerView.findViewById(R.id.close_ad_popup).setOnClickListener(new ClearAudioClickListener(AddAudio.this));
		((TextView) containerView.getHeadlineView()).setText(ad.getHeadline());
		((TextView) containerView.getBodyView()).setText(ad.getBody());
		containerView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) containerView.getCallToActionView()).setText(ad.getCallToAction());
		((ImageView) containerView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		List<Image> images = ad.getImages();
		if (images.size() > 0) {
			((ImageView) containerView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		containerView.setNativeAd(ad);
	}

	/**
	 * Fills the content-ad layout the same way as the app-install one, except that the logo view
	 * is hidden when the ad has no logo. The first image, if any, fills the image view.
	 */
	private void populateContentAdView(NativeContentAd ad, NativeContentAdView containerView) {
		containerView.setHeadlineView(containerView.findViewById(R.id.contentAdsTitle));
		containerView.setBodyView(containerView.findViewById(R.id.contentAdsBody));
		containerView.setImageView(containerView.findViewById(R.id.contentAdsImage));
		containerView.setCallToActionView(containerView.findViewById(R.id.contentAction));
		containerView.setLogoView(containerView.findViewById(R.id.contentAdsLogo));

		containerView.findViewById(R.id.close_ad_content).setOnClickListener(new ClearAudioClickListener(AddAudio.this));

		((TextView) containerView.getHeadlineView()).setText(ad.getHeadline());
		((TextView) containerView.getBodyView()).setText(ad.getBody());
		containerView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) containerView.getCallToActionView()).setText(ad.getCallToAction());
		((TextView) containerView.getCallToActionView()).setText(ad.getCallToAction());

		Image logoImage = ad.getLogo();

		if (logoImage == null) {
			containerView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) containerView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			containerView.getLogoView().setVisibility(View.VISIBLE);
		}

		if (ad.getImages().size() > 0) {
			((ImageView) containerView.getImageView()).setImageDrawable(ad.getImages().get(0)
					.getDrawable());
		}

		containerView.setNativeAd(ad);
	}

	/**
	 * Checks that the file is playable by preparing a MediaPlayer synchronously before starting
	 * TrimAudio. On any failure it shows a toast and returns without opening the trimmer. The
	 * finally block releases the player on both the success and the failure path, because it runs
	 * before the return.
	 */
	private void startTrimAudio(String audioPath) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(audioPath);
			player.prepare();
		} catch (Exception exception) {
			exception.printStackTrace();
			Toast.makeText(context, "Unsupported audio file..", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			player.release();
		}
		// The trimmer's result comes back to onActivityResult under REQUEST_TRIM_AUDIO with an
		// "audioPath" extra.
		Intent trimAudio = new Intent(context, TrimAudio.class);
		trimAudio.putExtra("audioPath", audioPath);
		startActivityForResult(trimAudio, REQUEST_TRIM_AUDIO);
	}

	/**
	 * Compares the authority with equals called on the constant string, so a Uri with a null
	 * authority simply returns false.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * Builds a loader with separate listeners for app-install ads, content ads and general ad
	 * events, each constructed on this activity, and starts a load with a default request. It runs
	 * in onCreate and again each time back closes the popup, so the next popup gets a fresh ad.
	 */
	final void loadAds() {
		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "");
		builder.forAppInstallAd(new AddAudioAdLoadedListener(AddAudio.this));
		builder.forContentAd(new AddAudioContentAdListener(AddAudio.this));
		builder.withAdListener(new AddAudioAdListener(AddAudio.this)).build().loadAd(new AdRequest.Builder().build());
	}

	private boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * Pre-KitKat lookup of the DATA column. Any exception sets the result to null and closes the
	 * cursor, including a null cursor or an empty result, where getString throws.
	 */
	private String getPathFromContentUri(Uri contentUri) {
		String filePath = null;
		Cursor cursor = null;

		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = getContentResolver().query(contentUri, proj, null, null, null);
			InputStream imageStream = null;
			try {
				imageStream = getContentResolver().openInputStream(contentUri);
				if (imageStream != null)
					imageStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			filePath = cursor.getString(column_index);
			cursor.close();
		} catch (Exception exception) {
			filePath = null;
			if (cursor != null)
				cursor.close();
		}

		return filePath;
	}

	/**
	 * Stops playback and puts the thumbnail and the source video back on the VideoView, then picks
	 * one of three cases. With audio chosen and no output yet, it runs AddAudioTask on the audio
	 * and video paths. With no audio and no output, it opens the viewer on the source video. With
	 * an existing output, it opens the viewer on lastOutputPath, even if audio is chosen.
	 */
	protected void launchVideoWithAudio() {
		videoView.stopPlayback();
		if (sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			videoView.setBackground(thumbnailDrawable);
		} else {
			videoView.setBackgroundDrawable(thumbnailDrawable);
		}
		videoView.setVideoPath(videoPath);
		playButton.setVisibility(View.VISIBLE);
		if (audioPath != null && lastOutputPath == null) {
			audioTask = new AddAudioTask(this, audioPath, videoPath);
			audioTask.execute();
		} else {
			// Both viewer cases clear sharedVideoPath before starting VideoWithNativeAd.
			sharedVideoPath = null;
			if (lastOutputPath == null) {
				Intent i = new Intent(context, VideoWithNativeAd.class);
				Bundle extras = new Bundle();
				extras.putString("filepath", videoPath);
				extras.putString("nativeAd1", "");
				extras.putString("nativeAd2", "");
				i.putExtras(extras);
				startActivity(i);
			} else {
				Intent i = new Intent(context, VideoWithNativeAd.class);
				Bundle extras = new Bundle();
				extras.putString("filepath", lastOutputPath);
				extras.putString("nativeAd1", "");
				extras.putString("nativeAd2", "");
				i.putExtras(extras);
				startActivity(i);
			}

		}
	}

	/**
	 * Logs the given exit code at info level.
	 */
	public void logExitCode(int code) {
		Log.i("exit code >>>>>>>>..", "" + code);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_AUDIO && resultCode == RESULT_OK) {
			// A new pick clears the earlier audio and any earlier output, so launchVideoWithAudio
			// processes the new audio again.
			audioPath = null;
			lastOutputPath = null;
			if (data == null) {
				audioPath = null;
				Toast.makeText(context, "unsupported media file", Toast.LENGTH_SHORT).show();
				return;
			}
			Uri selAudio = data.getData();
			// On KitKat and later, the path is parsed from the Uri text when it ends with an audio
			// extension; otherwise getFilePathFromIntent resolves it. Either way, the result goes
			// through a null check and an extension check before trimming.
			if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) {
				if (selAudio.toString().endsWith("mp3") || selAudio.toString().endsWith(".m4a")
						|| selAudio.toString().endsWith(".aac") || selAudio.toString().endsWith(".wav")
						|| selAudio.toString().endsWith(".MP3") || selAudio.toString().endsWith(".M4A")
						|| selAudio.toString().endsWith(".AAC") || selAudio.toString().endsWith(".WAV")) {
					String filePath = selAudio.toString();
					String path = URLDecoder.decode(filePath);
					String[] tmp = null;
					try {
						tmp = path.split("//");
						if (tmp[1].startsWith("com.android.externalstorage.documents")) {
							String[] split = tmp[1].split(":");
							audioPath = Environment.getExternalStorageDirectory() + "/" + split[1];
						} else {
							audioPath = "/" + tmp[1].substring(tmp[1].indexOf("/") + 1);
						}
					} catch (Exception exception) {
						audioPath = null;
					}
				} else {
					try {
						// Exceptions from resolving are swallowed, so audioPath stays null and the
						// check that follows reports an unsupported file.
						audioPath = getFilePathFromIntent(data, selAudio);
					} catch (Exception exception) {
					}

				}
				if (audioPath == null) {
					Toast.makeText(context, "unsupported media file", Toast.LENGTH_SHORT).show();
					audioPath = null;
					return;
				}
				// Checks the resolved path again, because the resolver branch can return a path
				// with any extension.
				if (!audioPath.endsWith(".mp3") && !audioPath.endsWith(".m4a")
						&& !audioPath.endsWith(".aac") && !audioPath.endsWith(".wav")
						&& !audioPath.endsWith(".MP3") && !audioPath.endsWith(".M4A")
						&& !audioPath.endsWith(".AAC") && !audioPath.endsWith(".WAV")) {
					Toast.makeText(context, "Audio format not supported,supports only MP3,M4A,AAC,WAV files",
							Toast.LENGTH_SHORT).show();
					audioPath = null;
					return;
				}
				startTrimAudio(audioPath);
			} else {
				if (selAudio.toString().startsWith("content")||selAudio.toString().startsWith("file")) {
					if (selAudio.toString().startsWith("content://media")) {
						audioPath = getPathFromContentUri(selAudio);
					} else if (selAudio.toString().endsWith("mp3")
							|| selAudio.toString().endsWith(".m4a") || selAudio.toString().endsWith(".aac")
							|| selAudio.toString().endsWith(".wav") || selAudio.toString().endsWith(".MP3")
							|| selAudio.toString().endsWith(".M4A") || selAudio.toString().endsWith(".AAC")
							|| selAudio.toString().endsWith(".WAV")) {
						String filePath = selAudio.toString();
						String path = URLDecoder.decode(filePath);
						String[] tmp = null;
						try {
							tmp = path.split("//");
							if (tmp[1].startsWith("com.android.externalstorage.documents")) {
								String[] split = tmp[1].split(":");
								audioPath = Environment.getExternalStorageDirectory() + "/" + split[1];
							} else {
								audioPath = "/" + tmp[1].substring(tmp[1].indexOf("/") + 1);
							}
						} catch (Exception exception) {
							audioPath = null;
						}
					}
				}
				if (audioPath == null) {
					Toast.makeText(context, "unsupported media file", Toast.LENGTH_SHORT).show();
					audioPath = null;
					return;
				}
				if (!audioPath.endsWith(".mp3") && !audioPath.endsWith(".m4a")
						&& !audioPath.endsWith(".aac") && !audioPath.endsWith(".wav")
						&& !audioPath.endsWith(".MP3") && !audioPath.endsWith(".M4A")
						&& !audioPath.endsWith(".AAC") && !audioPath.endsWith(".WAV")) {
					Toast.makeText(context, "Audio format not supported,supports only MP3,M4A,AAC,WAV files",
							Toast.LENGTH_SHORT).show();
					audioPath = null;
					return;
				}
				startTrimAudio(audioPath);
			}
		}
		// RESULT_OK and RESULT_CANCELED both take "audioPath" from the trim result. A
		// null data makes getStringExtra throw, and audioPath then becomes null.
		if (requestCode == REQUEST_TRIM_AUDIO && resultCode == RESULT_OK) {
			try {
				audioPath = data.getStringExtra("audioPath");
			} catch (Exception exception) {
				audioPath = null;
				return;
			}
		}
		if (requestCode == REQUEST_TRIM_AUDIO && resultCode == RESULT_CANCELED) {
			try {
				audioPath = data.getStringExtra("audioPath");
			} catch (Exception exception) {
				audioPath = null;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the ad popup is visible, back only closes it: a new ad is requested, the
		// placeholder is emptied, the container is hidden and the flag is reset, and the activity
		// stays open.
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			loadAds();
			adPlaceholder.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			isPopupShown = false;
		} else {
			// Otherwise the activity finishes first, then the progress dialog is dismissed and the
			// task is cancelled, with any exception ignored.
			super.onBackPressed();
			try {
				if (progressDialog != null)
					progressDialog.dismiss();
				if (audioTask != null)
					audioTask.cancel(true);
			} catch (Exception exception) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the popup is open, so the ad view can't be inflated twice.
		if (!isPopupShown) {
			switch (v.getId()) {
			case R.id.popupButton:
				// Stops the repeating scale animation on the button before hiding and disabling
				// it.
				scaleAnimation.cancel();
				scaleAnimation.reset();
				popupButton.clearAnimation();
				popupButton.setVisibility(View.GONE);
				popupButton.setEnabled(false);
				layoutContainer.setVisibility(View.VISIBLE);
				isPopupShown=true;
				if (layoutContainer.getVisibility() == View.VISIBLE) {
					// The placeholder is emptied before adding the inflated view, so it holds at
					// most one ad view.
					if (isAppInstallAd) {
						NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
						populateAppInstallAdView(appInstallAd, adView);
						adPlaceholder.removeAllViews();
						adPlaceholder.addView(adView);
					} else {
						NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads, null);
						populateContentAdView(contentAd, adView);
						adPlaceholder.removeAllViews();
						adPlaceholder.addView(adView);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When playback finishes, the play button comes back and the controller is hidden.
		playButton.setVisibility(View.VISIBLE);
		mediaController.setVisibility(View.GONE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which follows two lines
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.audioscreen);
		sdkVersion = android.os.Build.VERSION.SDK_INT;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// For example, a 1080 px wide display gives 1080 - 216 = 864 px, which the next lines
		// apply as both the width and the height of the parent layout.
		screenWidth = screenWidth - (screenWidth / 5);

		audioPath = null;
		context = this;
		ffmpeg = new FfmpegAndroid();
		ffmpeg.init(context);

		videoView = (VideoView) findViewById(R.id.videoplay);
		videoView.setOnCompletionListener(this);
		playButton = (Button) findViewById(R.id.play);
		LinearLayout doneBtn = (LinearLayout) findViewById(R.id.nextbtn);
		LinearLayout audioBtn = (LinearLayout) findViewById(R.id.audiobtn);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		titleText = (TextView) findViewById(R.id.titleAudioText);
		titleText.setTypeface(font);
		audioText = (TextView) findViewById(R.id.textAudio);
		audioText.setTypeface(font);
		doneText = (TextView) findViewById(R.id.textDone);
		doneText.setTypeface(font);
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) parent.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = screenWidth;
		parent.setLayoutParams(layoutParams);
		videoPath = getIntent().getStringExtra("filepath");
		// Without a video path, the activity shows a toast and calls finish.
		if (videoPath != null) {
			hasVideoPath = true;
			sharedVideoPath = videoPath;
		} else {
			Toast.makeText(this, "No video selected to share.", Toast.LENGTH_SHORT).show();
			finish();
		}

		File framesDir = new File(framesDirectory);
		if (!framesDir.exists())
			framesDir.mkdirs();

		// Builds a MINI_KIND thumbnail of the source video to use as the VideoView background
		// while playback is stopped.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, Thumbnails.MINI_KIND);
		thumbnailDrawable = new BitmapDrawable(getResources(), thumb);

		if (sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			videoView.setBackground(thumbnailDrawable);
		} else {
			videoView.setBackgroundDrawable(thumbnailDrawable);
		}

		// Starts with no processed output, so the first launchVideoWithAudio with audio runs the
		// task.
		lastOutputPath = null;
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		mediaController.setMediaPlayer(videoView);
		// Each control gets a listener object constructed on this activity; the error listener is
		// attached to the VideoView.
		videoView.setOnClickListener(new PlaybackToggleListener(this));
		doneBtn.setOnClickListener(new DoneClickListener(this));
		videoView.setOnErrorListener(new MediaErrorSuppressListener(this));
		playButton.setOnClickListener(new VideoToggleClickListener(this));
		audioBtn.setOnClickListener(new PickAudioClickListener(this));
		MobileAds.initialize(this, "");
		popupButton = (LinearLayout) findViewById(R.id.popupButton);
		adPlaceholder = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width and height both come from the bitmap's width, giving a square; a 100 px wide icon
		// gives an 80 x 80 image view.
		lp.width = (int) (bitmap.getWidth() * 0.8);
		lp.height = (int) (bitmap.getWidth() * 0.8);
		popUpImageView.setLayoutParams(lp);
		// The container starts INVISIBLE rather than VISIBLE, so onBackPressed takes the finishing
		// branch until the popup is opened.
		layoutContainer.setVisibility(View.INVISIBLE);
		popupButton.setOnClickListener(this);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		loadAds();
	}

	@Override
	protected void onDestroy() {
		// After super.onDestroy, it dismisses the dialog, cancels the task and detaches drawables
		// across the whole layout; any exception during this cleanup is ignored.
		super.onDestroy();
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
			if (audioTask != null) {
				audioTask.cancel(true);
			}
			releaseViewTree(findViewById(R.id.audioScreenLayout));
			System.gc();
		} catch (Exception exception) {
		}
	}

	@Override
	protected void onPause() {
		try {
			// Only a playing video is paused; the thumbnail background then hides the paused
			// frame, and the play button is shown again.
			if (videoView.isPlaying()) {
				videoView.pause();
				if (sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					videoView.setBackground(thumbnailDrawable);
				} else {
					videoView.setBackgroundDrawable(thumbnailDrawable);
				}
				playButton.setVisibility(View.VISIBLE);
				mediaController.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// When the screen comes back with nothing playing, the thumbnail, the play button and
			// the hidden controller are restored.
			if (!videoView.isPlaying()) {
				if (sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					videoView.setBackground(thumbnailDrawable);
				} else {
					videoView.setBackgroundDrawable(thumbnailDrawable);
				}
				playButton.setVisibility(View.VISIBLE);
				mediaController.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		try {
			// When the video is still playing at stop, it sets the thumbnail background and play
			// button state without pausing the video.
			if (videoView.isPlaying()) {
				if (sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					videoView.setBackground(thumbnailDrawable);
				} else {
					videoView.setBackgroundDrawable(thumbnailDrawable);
				}
				playButton.setVisibility(View.VISIBLE);
				mediaController.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
		}
		super.onStop();
	}
}
