/*
 * Tests the start screen, First: it installs a runnable ffmpeg binary in the cache folder and
 * opens MainActivity from its start button at most once per second. It also asks before leaving on
 * Back and runs the popup ad cycle. Network and ad state come from Robolectric shadows, and the
 * looper clock is moved by hand to cross time limits.
 */
package com.brasazo.vedioframes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

	@Test
	public void installsFfmpegAndStartOpensMainActivityOncePerSecond() throws Exception {
		First first = Robolectric.buildActivity(First.class).setup().get();
		// The installed binary must run: it prints a banner beginning with ffmpeg version and
		// exits with 0.
		Process version = new ProcessBuilder(new File(first.getCacheDir(), "ffmpeg").getPath(),
				"-version").redirectErrorStream(true).start();
		assertTrue(new String(version.getInputStream().readAllBytes()).startsWith("ffmpeg version"));
		assertEquals(0, version.waitFor());

		View start = first.findViewById(R.id.start_btn);
		ShadowActivity shadow = shadowOf(first);
		start.performClick();
		assertEquals(MainActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		// A click 900 ms after the first opens nothing. 100 ms later, a full second on, the next
		// click opens MainActivity again.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
		start.performClick();
		assertNull(shadow.getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		start.performClick();
		assertEquals(MainActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensExitDialogNoClosesYesOpensStoreOrToastsOffline() {
		First first = Robolectric.buildActivity(First.class).setup().get();
		// A full press, down then up, opens the exit dialog.
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The view ids and labels are crossed: pic_dialog_yes reads No and pic_dialog_no reads
		// Yes. The test names each view by its label.
		TextView no = dialog.findViewById(R.id.pic_dialog_yes);
		TextView yes = dialog.findViewById(R.id.pic_dialog_no);
		assertEquals("No", no.getText().toString());
		assertEquals("Yes", yes.getText().toString());

		// While online, Yes opens the store page with ACTION_VIEW.
		yes.performClick();
		Intent store = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.moreapps", store.getDataString());

		ConnectivityManager connectivity = first.getSystemService(ConnectivityManager.class);
		// Marking every network disconnected makes Yes show a toast instead, and both the dialog
		// and the activity stay.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		yes.performClick();
		assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
		assertTrue(dialog.isShowing());
		assertFalse(first.isFinishing());

		// No closes the dialog and finishes the activity.
		no.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(first.isFinishing());
	}

	@Test
	public void adPopupShowsAfterLoadOpensTheAdAndCloseLoadsTheNext() {
		ActivityController<First> controller = Robolectric.buildActivity(First.class);
		First first = controller.get();
		// Only create runs at first, so the button's starting state is seen before any ad arrives.
		controller.create();
		View button = first.findViewById(R.id.popupButton);
		View container = first.findViewById(R.id.layoutContainer);
		FrameLayout placeholder = first.findViewById(R.id.popup_adplaceholder);
		assertEquals(View.GONE, button.getVisibility());
		// By the time the activity is visible, an ad has loaded and the button shows.
		controller.start().resume().visible();
		// Two rounds are run. The close id is chosen by the ad view's type, so either kind of ad
		// may come in either round.
		for (int kind = 0; kind < 2; kind++) {
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			assertEquals(View.GONE, button.getVisibility());
			assertEquals(View.VISIBLE, container.getVisibility());
			View ad = placeholder.getChildAt(0);
			assertTrue(ad instanceof NativeAdView);
			ad.findViewById(ad instanceof NativeAppInstallAdView ? R.id.close_ad_popup
					: R.id.close_ad_content).performClick();
			assertEquals(View.GONE, container.getVisibility());
			assertEquals(0, placeholder.getChildCount());
			assertEquals(View.GONE, button.getVisibility());
			// Idling lets the next ad load, which shows the button again.
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, button.getVisibility());

		// An app-install ad whose icon is not a bitmap gets the bundled icon.
		new FirstAppInstallAdListener(first).onAppInstallAdLoaded(new NativeAppInstallAd("Ad", "", "Install",
				new NativeAd.Image(new ColorDrawable(Color.RED)), new ArrayList<NativeAd.Image>()));
		// The listener marks the app-install kind as the current ad.
		assertTrue(first.useAppInstallAd);
		assertTrue(first.popUpImageView.getDrawable() instanceof BitmapDrawable);
	}
}
