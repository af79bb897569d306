/*
 * Checks the grid chooser's page flipper: a quick horizontal fling moves one page, and the five
 * indicator images show which page is current. A numbered button opens SecondActivity with its
 * grid number. Gestures are built from synthetic MotionEvents, and short, slow or drifting swipes
 * must leave the page as it was.
 */
package com.brasazo.vedioframes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * One indicator per page, in page order.
	 */
	private static final int[] INDICATORS = { R.id.firstimage, R.id.secondimage, R.id.thirdimage,
			R.id.fourthimage, R.id.fifthimage };

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void flingFlipsPagesAndNumberedButtonOpensItsGrid() {
		// A 220 px leftward fling in 50 ms shows the next page, 1, whose indicator is the second.
		fling(280, 200, 60, 200, 50);
		assertEquals(1, activity.flipper.getDisplayedChild());
		assertEquals(2, greenIndicator());
		fling(60, 200, 280, 200, 50);
		assertEquals(0, activity.flipper.getDisplayedChild());
		assertEquals(1, greenIndicator());

		activity.findViewById(R.id.Image7).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(7, started.getIntExtra("gridNum", 0));
	}

	@Test
	public void flingNeedsDistanceSpeedAndLittleDriftAndWrapsAround() {
		// Each of these is refused in turn: a 110 px fling, a 150 px fling taking a full second,
		// and one drifting 260 px vertically. The page stays at 0.
		fling(280, 200, 170, 200, 50);
		fling(230, 200, 80, 200, 1000);
		fling(280, 100, 60, 360, 50);
		assertEquals(0, activity.flipper.getDisplayedChild());
		// A rightward fling on the first page wraps to the last page, 4.
		fling(60, 200, 280, 200, 50);
		assertEquals(4, activity.flipper.getDisplayedChild());
		assertEquals(5, greenIndicator());
	}

	private void fling(float x1, float y1, float x2, float y2, long millis) {
		long t = SystemClock.uptimeMillis();
		// Moves are sent every 10 ms, so a 50 ms fling gives five evenly spaced moves before the
		// up.
		int steps = (int) (millis / 10);
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= steps; i++) {
			float f = i / (float) steps;
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x2, y2, 0));
		// The clock moves 600 ms past the gesture so that anything it posted has run before the
		// assertions.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis + 600));
	}

	/**
	 * Returns the 1-based number of the one green indicator, and 0 if none is green. It fails if
	 * two are green or if any other is not white.
	 */
	private int greenIndicator() {
		Bitmap green = BitmapFactory.decodeResource(activity.getResources(), R.drawable.green);
		Bitmap white = BitmapFactory.decodeResource(activity.getResources(), R.drawable.white);
		int page = 0;
		for (int i = 0; i < INDICATORS.length; i++) {
			Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(INDICATORS[i]))
					.getDrawable()).getBitmap();
			if (shown.sameAs(green)) {
				assertEquals(0, page);
				page = i + 1;
			} else {
				assertTrue(shown.sameAs(white));
			}
		}
		return page;
	}
}
