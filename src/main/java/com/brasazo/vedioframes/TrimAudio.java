/*
 * Screen that previews an audio file given by the caller and lets the user choose a start and end
 * range to trim. The path arrives as the "audioPath" intent extra and plays through a MediaPlayer,
 * while a bundled sample video, copied to external storage, plays in the VideoView beside it; taps
 * on the video or play button pause or start both together. Trim passes the range text and path to
 * TrimAudioTask, while cancel and back return RESULT_CANCELED with the path. A native ad popup can
 * cover the screen, and while popupShowing is true the trim, play and cancel clicks do nothing.
 */
package com.brasazo.vedioframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.androidffmpeg.FfmpegAndroid;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TrimAudio extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	
	private LinearLayout trimButton, cancelButton;
	private TextView titleText, trimText, cancelText;
	
	LinearLayout popupButton;
	FrameLayout popupAdContainer;
	LinearLayout adPopupLayout;
	Animation scaleAnimation;
	NativeAppInstallAd appInstallAd;
	NativeContentAd contentAd;
	ImageView popupImage;
	
	  
	RangeSeekBar<Integer> rangeSeekBar;
	String audioPath;
	Context context;
	int rangeMin, rangeMax,screenHeight,screenWidth;
	VideoView videoView;
	MediaPlayer mPlayer;
	Button playButton;
	TimeFormatter timeFormatter;
	/**
	 * Set by onPause only when audio was playing, so onResume restarts it instead of calling
	 * prepare().
	 */
	private boolean resumeAfterPause;
	boolean isAppInstallAd;
	
	TextView startEditText, endEditText, startTimeText, endTimeText;
	
	//FFMPEG library reference
	FfmpegAndroid ffmpeg;
	/**
	 * Blocks repeat taps on trim and cancel; each accepted tap sets it and posts a
	 * ClearBusyRunnable to run one second later.
	 */
	boolean trimBusy = false;
	String tempDirectory = Environment.getExternalStorageDirectory()+"/VideoCollage/temp";
	/**
	 * Path of the copied sample video that the VideoView plays while the audio plays through
	 * mPlayer.
	 */
	String sampleFilePath = null;
	boolean hasSampleFile = false;
	int sdkVersion;
	/**
	 * While true, the trim, play and cancel branches of onClick return at once; onBackPressed
	 * clears it when it hides the popup.
	 */
	boolean popupShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, hence this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.trimrange);
		
		sdkVersion = Build.VERSION.SDK_INT;
		
		//FFMPEG library initialization
		context = this;
		ffmpeg = new FfmpegAndroid();
		ffmpeg.init(context);
		
		// Created before the intent is read so the no-path branch below has a player to release.
		mPlayer = new MediaPlayer();
		
		timeFormatter = new TimeFormatter();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		Intent receivedIntent = getIntent();
		
		if(receivedIntent != null)
		{
			try
			{
				//Get the audio path and prepare the player
				audioPath = receivedIntent.getStringExtra("audioPath");

				// prepareAudio catches its own errors, so an unreadable file still leaves
				// audioPath set; only a missing extra reaches the finish branch below.
				prepareAudio(audioPath);
			}
			catch(Exception e)
			{
				
			}
		}
		
		// With no path, none of the view, listener or ad setup runs before finish().
		if(audioPath == null)
		{
			Toast.makeText(TrimAudio.this, "Invalid audio file.", Toast.LENGTH_SHORT).show();
			mPlayer.release();
			finish();
		}
		else
		{
			File tempDir = new File(tempDirectory);
			
			if(!tempDir.exists())
				tempDir.mkdirs();
			
			trimButton = (LinearLayout) findViewById(R.id.trimButton);
			cancelButton = (LinearLayout) findViewById(R.id.cancelButton);
			
			Typeface normalFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			
			titleText = (TextView) findViewById(R.id.titleTrim);
			titleText.setTypeface(normalFont);
			trimText = (TextView) findViewById(R.id.textTrim);
			trimText.setTypeface(normalFont);
			cancelText = (TextView) findViewById(R.id.textCancel);
			cancelText.setTypeface(normalFont);
			
			playButton = (Button) findViewById(R.id.btnPlay);
			playButton.setVisibility(View.GONE);
			
			startEditText = (TextView) findViewById(R.id.editText1);
			endEditText = (TextView) findViewById(R.id.editText2);
			
			// These two TextViews are not attached to the layout here; their text is what onClick
			// passes to TrimAudioTask as start and end.
			startTimeText = new TextView(context);
			endTimeText = new TextView(context);
			
			videoView = (VideoView) findViewById(R.id.videoView);
			
			trimButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			playButton.setOnTouchListener(this);
			
			//Copy sample video to storage
			sampleFilePath = copyRawToStorage();
			
			// copyRawToStorage returns a non-null path whenever it returns, even if the copy
			// failed, so this sets hasSampleFile.
			if(sampleFilePath != null)
				hasSampleFile = true;
			
			videoView.setVideoPath(sampleFilePath);
			videoView.setOnPreparedListener(new TrimAudioPreparedListener(this));
			videoView.setOnTouchListener(this);
			// prepareAudio attaches another instance of this listener to mPlayer, so video and
			// audio each have their own.
			videoView.setOnCompletionListener(new ReplayOnCompletionListener(this));
			
			popupButton = (LinearLayout) findViewById(R.id.popupButton);
			
			// Initialize Mobile Ads SDK.
			MobileAds.initialize(this,"");
			popupAdContainer = (FrameLayout) findViewById(R.id.popup_adplaceholder);
			adPopupLayout = (LinearLayout) findViewById(R.id.layoutContainer);
			scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
			popupImage = (ImageView)findViewById(R.id.popUpImageView);
			  Bitmap originalImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
			   LinearLayout.LayoutParams popupImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			   // Both sides come from the bitmap's width, so the image is square at 80% of it: a
			   // 100 px wide bitmap gives an 80 x 80 box.
			   popupImageParams.width=(int)(originalImage.getWidth()*.8);
			   popupImageParams.height=(int)(originalImage.getWidth()*.8);
			   popupImage.setLayoutParams(popupImageParams);
			// Starts hidden; onBackPressed hides it again after it has been shown.
			adPopupLayout.setVisibility(View.INVISIBLE);
			popupButton.setOnClickListener(new AdPopupClickListener(this));
			
			// For animation
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			// Requests an ad at once so one can be ready before the popup is opened.
			loadNativeAds();
		}
	}
	
	/**
	 * Pauses only if audio is playing and records that in resumeAfterPause; any exception, such as
	 * one from a released player, is swallowed.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			if(mPlayer.isPlaying())
			{
				mPlayer.pause();
				resumeAfterPause = true;
			}
		}
		catch(Exception e)
		{
			
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Without the flag prepare() is called again; on a player already prepared by
			// prepareAudio this throws IllegalStateException, which is caught and logged below.
			if(resumeAfterPause == true)
			{
				mPlayer.start();
				resumeAfterPause = false;
			}
			else
				mPlayer.prepare();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first dismisses a visible ad popup, fetching a fresh ad for next time, and leaves
		// the screen only when no popup is shown.
		if(adPopupLayout.getVisibility() == View.VISIBLE)
		{
			//Hide popup ad and load a new one
			loadNativeAds();
			popupAdContainer.removeAllViews();
			adPopupLayout.setVisibility(View.GONE);
			popupShowing = false;
			// rangeSeekBar is only assigned in setupRangeSeekBar, so this needs that to have run.
			rangeSeekBar.setEnabled(true);
		}
		else
		{
			try
			{
				// Playback is stopped and the player released, so mPlayer is null afterwards.
				// RESULT_CANCELED returns the same audioPath as cancel does.
				videoView.stopPlayback();
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
				Intent backPressedIntent = new Intent();
				backPressedIntent.putExtra("audioPath", audioPath);
				setResult(RESULT_CANCELED, backPressedIntent);
				finish();
			}
			catch(Exception e)
			{
				
			}
			// Last, so the result above is set before the activity finishes.
			super.onBackPressed();
		}
	}
	
	//OnClickListener implementation
	@Override
	public void onClick(View viewClicked)
	{
		// The three branches are separate ifs compared against the clicked view, and popupShowing
		// stops each of them.
		if(viewClicked == trimButton)
		{
			if(popupShowing == true)
				return;
			
			if(trimBusy)
				return;
			trimBusy = true;
			viewClicked.postDelayed(new ClearBusyRunnable(this), 1000);
			
			try
			{
				// Both players are paused and the play button shown before the task starts, so
				// playback can be resumed from the button.
				mPlayer.pause();
				
				videoView.pause();
				playButton.setVisibility(View.VISIBLE);
				
				// Passes the activity, a context, the start and end text, the source path and the
				// current time in whole seconds as a string, e.g. 1234567 ms becomes "1234".
				new TrimAudioTask(this, context, startTimeText.getText().toString(), endTimeText.getText().toString(), audioPath, "" + System.currentTimeMillis()/1000).execute();
			}
			catch(Exception e)
			{
				// If anything above throws, the trim still runs with a fixed start of "0" and end
				// of "15".
				new TrimAudioTask(this, context, "0", "15", audioPath, "" + System.currentTimeMillis()/1000).execute();
			}
		}
		if(viewClicked == playButton)
		{
			if(popupShowing == true)
				return;
			
			// Audio and video start together; the button stays hidden until a pause shows it
			// again.
			mPlayer.start();
			videoView.start();
			playButton.setVisibility(View.GONE);
		}
		if(viewClicked == cancelButton)
		{
			if(popupShowing == true)
				return;
			
			if(trimBusy)
				return;
			
			trimBusy = true;
			viewClicked.postDelayed(new ClearBusyRunnable(this), 1000);
			
			// Releases the player first. RESULT_CANCELED then carries back the unchanged audioPath.
			releasePlayer();
			
			Intent intent = new Intent();
			intent.putExtra("audioPath", audioPath);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
	
	/**
	 * Stops, releases and drops mPlayer; any exception, such as from calling stop when mPlayer is
	 * already null, is swallowed, so repeated calls do nothing further.
	 */
	final void releasePlayer()
	{
		try
		{
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		catch(Exception mpe)
		{
		}
	}
	
	//OnTouchListener implementation
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		boolean consumed = false;

		// Registered on both the play button and the VideoView; only ACTION_DOWN toggles, and
		// returning true for it keeps the rest of that gesture with this listener.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			// If audio is playing both pause; otherwise the sample path is set again before
			// starting, so the video starts over from its beginning while mPlayer resumes where it
			// paused.
			if (mPlayer.isPlaying())
			{
				// We're currently playing, so pause
				videoView.pause();
				mPlayer.pause();
				playButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// Not playing, so start
				videoView.setVideoPath(sampleFilePath);
				videoView.setBackgroundColor(Color.TRANSPARENT);
				videoView.start();
				
				mPlayer.start();
				
				playButton.setVisibility(View.GONE);
			}
			consumed = true;
		}
		return consumed;
	}
	
	/**
	 * Sets the source, prepares synchronously, then attaches the completion listener; each failure
	 * is only logged, so a throw skips the later steps and leaves the player in whatever state it
	 * reached.
	 */
	private void prepareAudio(String filePath)
	{
		try
		{
			mPlayer.setDataSource(filePath);
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(new ReplayOnCompletionListener(this));
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	void setupRangeSeekBar(int rangeMin, int rangeMax)
	{
		// Builds a bar over rangeMin to rangeMax and adds it to the rangeView layout; each call
		// adds another bar and points rangeSeekBar at the newest.
		rangeSeekBar = new RangeSeekBar<Integer>(rangeMin, rangeMax, context);
		// Listen for range changes
		rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekListener(this));

		// Add to layout
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rangeView);
		
		layout.addView(rangeSeekBar);
	}
	
	private String copyRawToStorage()
	{
		// Work out the resource
		InputStream rawFileStream;
		File outputFile;
		
		// Screens no larger than 320 x 480 get one raw clip copied as sample.mp4; any larger size,
		// e.g. 480 x 800, gets the other copied as backgroundAudio.mp4.
		if(screenWidth<=320 && screenHeight<=480)
		{
			outputFile = new File(
					Environment.getExternalStorageDirectory(), "sample.mp4");
			rawFileStream = this.getResources().openRawResource(R.raw.sizedvideo);
		}
		else
		{
			outputFile = new File(
					Environment.getExternalStorageDirectory(), "backgroundAudio.mp4");
			rawFileStream = this.getResources().openRawResource(R.raw.default_equalizer);
		}

		try
		{
			FileOutputStream outputStream = new FileOutputStream(outputFile.getAbsolutePath());
			byte buf[] = new byte[1024];
			int len;

			try
			{
				// Copies in 1024-byte chunks until read returns -1 at end of stream, overwriting
				// any file already at that path.
				while ((len = rawFileStream.read(buf)) > 0)
					outputStream.write(buf, 0, len);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					rawFileStream.close();
					outputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			// The output file could not be opened, so only the input stream needs closing.
			try { rawFileStream.close(); } catch (IOException ignored) { }
		}

		// The path is returned even when the copy failed or stopped partway.
		return outputFile.getAbsolutePath();
	}

	void logExitCode(int exitCode)
	{
		Log.i("exit code >>>>>>>>..", ""+exitCode);
	}
	
	/**
	 * Builds one request that can return either an app-install or a content ad, each with its own
	 * listener holding this activity, plus AdErrorListener for failures; runs at start-up and
	 * again each time back dismisses the popup.
	 */
	final void loadNativeAds() {

		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), "");

		builder.forAppInstallAd(new TrimAudioInstallAdListener(this));

		builder.forContentAd(new ContentAdLoadedListener(this));

		AdLoader adLoader = builder.withAdListener(new AdErrorListener(this)).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Binds each asset view first, since the getters below return whatever was bound; only the
	 * first of the ad's images is shown, and setNativeAd comes after all the filling.
	 */
	void populateAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView) {

		// Get the views.
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		// The close button in this layout and in the content ad layout both get a
		// TrimAudioCloseListener holding this activity.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new TrimAudioCloseListener(this));
		// Set the text and image resources.
		((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
		((TextView) adView.getBodyView()).setText(ad.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

		List<NativeAd.Image> images = ad.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		// This method tells the Google Mobile Ads SDK that you have finished populating your
		// native ad view with this native ad.
		adView.setNativeAd(ad);
	}
	
	/**
	 * Populates a {@link NativeContentAdView} object with data from a given
	 * {@link NativeContentAd}.
	 *
	 * @param nativeContentAd the object containing the ad's assets
	 * @param adView          the view to be populated
	 */
	void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {

		// Follows the same bind-then-fill order as populateAppInstallAd, with a logo in place of
		// an icon.
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		adView.setImageView(adView.findViewById(R.id.contentAdsImage));
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
		adView.findViewById(R.id.close_ad_content).setOnClickListener(new TrimAudioCloseListener(this));

		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

		// The logo may be missing, so check it before showing it.
		NativeAd.Image logoImage = nativeContentAd.getLogo();

		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Show the first image, if any.
		if(nativeContentAd.getImages().size() > 0)
		{
			((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
		}

		// This method tells the Google Mobile Ads SDK that you have finished populating your
		// native ad view with this native ad.
		adView.setNativeAd(nativeContentAd);
	}
}
