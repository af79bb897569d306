/*
 * Shows the app's start screen and prepares it in a set order: onCreate goes fullscreen and keeps
 * the screen on, deletes a stale cached ffmpeg binary when a stored counter is behind, installs
 * the binary, starts the animated background, pads the start button by screen width and starts
 * native ad loading. onClick routes two buttons: the start button opens MainActivity at most once
 * per second, and the popup button fills a placeholder with an app-install or content ad view. The
 * popupOpened flag is shared state that blocks every click while the popup is open. Back press
 * builds an exit dialog whose second button opens a store link only when a network is connected.
 */
package com.brasazo.vedioframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

public class First extends Activity implements View.OnClickListener {
	LinearLayout startLayout;
	int screenWidth;
	int screenHeight;
	Dialog exitDialog = null;
	boolean startClicked = false;
	private Context context;
	private FfmpegAndroid ffmpeg;
	/**
	 * Compared with the "counter" preference; raising this value makes the next launch delete the
	 * cached ffmpeg binary once.
	 */
	private int counterVersion = 1;

	// Deletes the cached ffmpeg binary when the stored counter is older than the current one
	private void clearOldFfmpegCache() {
		// Only a stored counter below counterVersion triggers cleanup. A fresh install reads the
		// default 0, so with counterVersion 1 the first launch deletes any cached binary and
		// stores 1; later launches read 1 and skip the block.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int oldCounter = prefs.getInt("counter", 0);
		if ((oldCounter != counterVersion)
				&& (oldCounter < counterVersion)) {
			File oldFfmpeg = new File(context.getCacheDir(), "ffmpeg");
			if (oldFfmpeg.exists()) {
				oldFfmpeg.delete();
			}
			// The new counter is written only after the delete, so each version bump deletes at
			// most once; commit writes synchronously before installBinary runs.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("counter", counterVersion);
			editor.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.first);
		context = this;
		ffmpeg = new FfmpegAndroid();
		// Cleanup runs before installBinary, so a binary deleted here is already gone when
		// installation starts; a failure in cleanup is swallowed and installation still runs.
		try {
			clearOldFfmpegCache();
		} catch (Exception e) {
		}
		ffmpeg.installBinary(context);
		// Kept in a field because both dialog ad populators size their image from this display's
		// height.
		display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		startLayout = (LinearLayout) findViewById(R.id.startlayout);

		// If the background is not an AnimationDrawable or a view is missing, the exception is
		// swallowed and the screen shows without animation.
		try {
			RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
			rootLayout.setBackgroundResource(R.drawable.animationscreen);
			AnimationDrawable background = (AnimationDrawable) rootLayout
					.getBackground();
			background.start();

		} catch (Exception e) {
		}

		Button start_btn = (Button) findViewById(R.id.start_btn);
		// Must follow the startLayout lookup, because setStartPadding writes its padding.
		setStartPadding(screenWidth);

		start_btn.setOnClickListener(this);

		// popup ad stuff
		MobileAds.initialize(this, "");

		popupButton = (LinearLayout) findViewById(R.id.popupButton);
		popupAdPlaceholder = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		popupContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		popupAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
		Bitmap popupDefaultPic = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_action_ads);
		// Both sides take 80% of the default icon's width, so the view is square; a 100-pixel-wide
		// bitmap gives 80 by 80, with the cast truncating fractions.
		LinearLayout.LayoutParams popupImageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupImageParams.width = (int) (popupDefaultPic.getWidth() * 0.8);
		popupImageParams.height = (int) (popupDefaultPic.getWidth() * 0.8);
		popUpImageView.setLayoutParams(popupImageParams);

		// The container stays invisible until the popup button is clicked.
		popupContainer.setVisibility(View.INVISIBLE);

		popupButton.setOnClickListener(this);

		// The scale animation repeats until it is cancelled.
		popupAnimation.setRepeatCount(Animation.INFINITE);
		// Loading starts last, after every popup view field above has been assigned.
		loadNativeAds();

	}

	/**
	 * Picks bottom padding by width band: 240 or less gives 10, up to 320 gives 20, up to 480
	 * gives 100, up to 720 gives 120, and wider gives 50. A 400-pixel screen gets 100 and a
	 * 1080-pixel screen gets 50.
	 */
	private void setStartPadding(int screenWidth) {
		if (screenWidth <= 240)
			startLayout.setPadding(0, 0, 0, 10);
		else if (screenWidth > 240 && screenWidth <= 320)
			startLayout.setPadding(0, 0, 0, 20);
		else if (screenWidth > 320 && screenWidth <= 480)
			startLayout.setPadding(0, 0, 0, 100);
		else if (screenWidth > 480 && screenWidth <= 720)
			startLayout.setPadding(0, 0, 0, 120);
		else if (screenWidth > 720)
			startLayout.setPadding(0, 0, 0, 50);
	}

	/**************************************************************************************************************/
	/*******************************************
	 * ad stuff
	 *******************************************/
	Display display;
	/**
	 * The two *Dialog fields feed only the exit dialog; appInstallAd and contentAd feed only the
	 * popup.
	 */
	private NativeAppInstallAd appInstallAdDialog;
	private NativeContentAd contentAdDialog;
	NativeAppInstallAd appInstallAd;
	NativeContentAd contentAd;

	LinearLayout popupButton;
	ImageView popUpImageView;
	FrameLayout popupAdPlaceholder;
	LinearLayout popupContainer;
	Animation popupAnimation;
	/**
	 * Chooses which popup ad object and layout onClick inflates; useAppInstallAdDialog does the
	 * same for the exit dialog.
	 */
	boolean useAppInstallAd;
	boolean useAppInstallAdDialog;
	/**
	 * While true, onClick returns at once for every view, the start button included.
	 */
	boolean popupOpened = false;

	/**
	 * While false, showExitDialog skips the ad section and shows only text and buttons.
	 */
	boolean dialogAdsEnabled = false;

	/**
	 * The ad type that loads last wins: an app-install load sets useAppInstallAd true, and a
	 * content load sets it false. Either load shows the popup button.
	 */
	final void loadNativeAds() {

		// Each call builds a new loader registered for both native formats plus a general
		// listener, and sends one request.
		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
				"");
		builder.forAppInstallAd(new FirstAppInstallAdListener(this));
		builder.forContentAd(new FirstContentAdListener(this));
		builder.withAdListener(new FirstAdListener(this)).build()
				.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Every asset view is registered on adView and filled first; setNativeAd is called last so the
	 * registered views are tied to this ad.
	 */
	private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
			NativeAppInstallAdView adView) {

		adView.setHeadlineView(adView
				.findViewById(R.id.popup_appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView
				.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView
				.findViewById(R.id.popup_appinstall_app_icon));
		// Closing empties and hides the popup, clears popupOpened so onClick handles clicks again,
		// and loads the next ad.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(
				new FirstAdCloseClickListener(this));
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
				.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
				.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
				.getIcon().getDrawable());

		// Only the first image is shown; an empty list leaves the image view as the layout defines
		// it.
		List<NativeAd.Image> images = nativeAppInstallAd.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * Fills the content layout the same way as populateAppInstallAd, with a logo in place of an
	 * app icon.
	 */
	private void populateContentAd(NativeContentAd nativeContentAd,
			NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		adView.setImageView(adView.findViewById(R.id.contentAdsImage));
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
		adView.findViewById(R.id.close_ad_content).setOnClickListener(
				new FirstAdDismissClickListener(this));
		((TextView) adView.getHeadlineView()).setText(nativeContentAd
				.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd
				.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd
				.getCallToAction());

		// A missing logo hides its view with GONE so it takes no space; otherwise the view is made
		// visible whatever the layout default is.
		NativeAd.Image logoImage = nativeContentAd.getLogo();
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage
					.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		List<NativeAd.Image> images = nativeContentAd.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		adView.setNativeAd(nativeContentAd);
	}

	/***************************************************************/

	public void showExitDialog(String dialogHeading, String dialogMessage,
			String yesText, String noText, int whichdialog) {

		// The value 4 makes the yes button also finish the activity.
		final Dialog dialog = new Dialog(First.this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// The dialog takes a fullscreen theme, then the window background is replaced with the
		// dialog_box drawable.
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
		dialog.setContentView(R.layout.pic_reset_dialog);

		TextView text = (TextView) dialog.findViewById(R.id.pic_reset_txt);
		TextView heading = (TextView) dialog.findViewById(R.id.pic_reset_confirm);
		text.setText(dialogMessage);
		heading.setText(dialogHeading);
		TextView yes = (TextView) dialog.findViewById(R.id.pic_dialog_yes);
		TextView no = (TextView) dialog.findViewById(R.id.pic_dialog_no);
		FrameLayout adPlaceholder = (FrameLayout) dialog
				.findViewById(R.id.popup_adplaceholder_dialog);
		LinearLayout adContainer = (LinearLayout) dialog
				.findViewById(R.id.layoutContainer_dialog);
		View bottomLine = dialog.findViewById(R.id.bottomline);

		if (dialogAdsEnabled) {
			adContainer.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.VISIBLE);
			// The dialog copy of the choice picks which stored dialog ad and layout are used.
			if (useAppInstallAdDialog) {
				NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
						.inflate(R.layout.ad_app_install_popup_dialog, null);
				populateAppInstallAdDialog(appInstallAdDialog, adView);
				// Clearing first keeps a single ad view in the placeholder each time the dialog is
				// built.
				adPlaceholder.removeAllViews();
				adPlaceholder.addView(adView);
			} else {
				NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
						.inflate(R.layout.native_content_ads_dialog, null);
				populateContentAdDialog(contentAdDialog, adView);
				adPlaceholder.removeAllViews();
				adPlaceholder.addView(adView);
			}
		}

		// onBackPressed passes "No" as yesText and "Yes" as noText, so the view labelled "No"
		// closes the dialog and the one labelled "Yes" opens the store link.
		yes.setText(yesText);
		no.setText(noText);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before finish so it is dismissed in either case.
				dialog.cancel();
				if (whichdialog == 4)
					finish();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// openUrl checks connectivity first; offline it only shows a toast and the dialog
				// stays open.
				openUrl("market://details?id=com.example.moreapps");
			}
		});
		dialog.show();
	}

	/**
	 * Sets the image height to the display height divided by 3.5 before registering the views; on
	 * a 1920-pixel-high display that is 548.57, truncated to 548.
	 */
	private void populateAppInstallAdDialog(NativeAppInstallAd adToReturn,
			NativeAppInstallAdView adView) {

		adView.setHeadlineView(adView
				.findViewById(R.id.popup_appinstall_headline_dialog));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = (int) (display.getHeight() / 3.5f);
		adView.findViewById(R.id.popup_appinstall_image_dialog)
				.setLayoutParams(lp);
		adView.setImageView(adView
				.findViewById(R.id.popup_appinstall_image_dialog));
		adView.setBodyView(adView
				.findViewById(R.id.popup_appinstall_body_dialog));
		adView.setCallToActionView(adView
				.findViewById(R.id.popup_appinstall_call_to_action_dialog));
		adView.setIconView(adView
				.findViewById(R.id.popup_appinstall_app_icon_dialog));
		((TextView) adView.getHeadlineView()).setText(adToReturn.getHeadline());
		((TextView) adView.getBodyView()).setText(adToReturn.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(adToReturn
				.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(adToReturn
				.getIcon().getDrawable());

		List<NativeAd.Image> images = adToReturn.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(adToReturn);
	}

	/**
	 * Dialog version of populateContentAd, with the same height rule for the image as
	 * populateAppInstallAdDialog.
	 */
	private void populateContentAdDialog(NativeContentAd adToReturn,
			NativeContentAdView adView) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = (int) (display.getHeight() / 3.5f);
		adView.findViewById(R.id.contentAdsImage_dialog).setLayoutParams(lp);
		adView.setHeadlineView(adView
				.findViewById(R.id.contentAdsTitle_dialog));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody_dialog));
		adView.setImageView(adView.findViewById(R.id.contentAdsImage_dialog));
		adView.setCallToActionView(adView
				.findViewById(R.id.contentAction_dialog));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));
		((TextView) adView.getHeadlineView()).setText(adToReturn.getHeadline());
		((TextView) adView.getBodyView()).setText(adToReturn.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(adToReturn
				.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(adToReturn
				.getCallToAction());

		NativeAd.Image logoImage = adToReturn.getLogo();
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage
					.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		List<NativeAd.Image> images = adToReturn.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}
		adView.setNativeAd(adToReturn);
	}

	/**
	 * Returns true at the first network whose state is CONNECTED. isAvailable never changes, so a
	 * null manager, a null array, no connected network or any exception all give false.
	 */
	private boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {

			ConnectivityManager connectivity = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return isAvailable;
	}

	/**
	 * An ACTION_VIEW intent lets the system pick the handler for the market URI; exceptions from
	 * startActivity, such as no app handling the scheme, are swallowed without notice.
	 */
	void openUrl(String url) {
		if (isNetworkAvailable()) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(First.this, "Please Check Internet Connection..",
					Toast.LENGTH_SHORT).show();
		}
	}

	/*******************************************
	 * End ad stuff
	 *******************************************/

	/**************************************************************************************************************/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 5 closes this screen; other codes do nothing beyond the
		// superclass.
		if (requestCode == 5) {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// The value 4 means the dialog's close button also finishes this activity.
		showExitDialog("Thanks for using this app",
				"Would you like to try more?", "No", "Yes",4);
	}

	@Override
	public void onClick(View v) {
		// popup stuff
		if (popupOpened) {
			return;
		}
		switch (v.getId()) {
		case R.id.start_btn:
			// Taps are debounced: the first sets startClicked and posts ResetRunnable on the
			// button for 1000 ms, so a second tap in that second is ignored and cannot open
			// MainActivity twice.
			if (!startClicked) {
				startClicked = true;
				v.postDelayed(new ResetRunnable(), 1000);
				startActivity(new Intent(this, MainActivity.class));
			}
			break;

		case R.id.popupButton:
			// The scale animation repeats forever, so it is cancelled, reset and cleared from the
			// view before the button is hidden and disabled.
			popupAnimation.cancel();
			popupAnimation.reset();
			popupButton.clearAnimation();
			popupButton.setVisibility(View.GONE);
			popupButton.setEnabled(false);
			popupContainer.setVisibility(View.VISIBLE);
			popupOpened = true;
			if (popupContainer.getVisibility() == View.VISIBLE) {
				// The ad object must already be loaded into appInstallAd or contentAd, since the
				// populators read it directly.
				if (useAppInstallAd) {
					NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(R.layout.ad_app_install_popup, null);
					populateAppInstallAd(appInstallAd, adView);
					popupAdPlaceholder.removeAllViews();
					popupAdPlaceholder.addView(adView);
				} else {
					NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.native_content_ads, null);
					populateContentAd(contentAd, adView);
					popupAdPlaceholder.removeAllViews();
					popupAdPlaceholder.addView(adView);
				}
			}
			break;
		}

	}

	/**
	 * Runs on the button's handler through postDelayed and writes the outer startClicked,
	 * reopening the start button after the delay.
	 */
	private class ResetRunnable implements Runnable {
		public void run() {
			startClicked = false;
		}
	}

}
