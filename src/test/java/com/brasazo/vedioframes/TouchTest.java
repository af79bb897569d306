/*
 * Tests touch handling: synthetic multi-pointer MotionEvents drive TouchPointTracker directly,
 * Vector2's static and chaining helpers are checked, and a SandboxView in SecondActivity's first
 * slot is driven by touches and read back pixel by pixel. The slot tests share activity, sandbox,
 * cx and cy, which putPhotoInSlot sets, so each such test must call it first. The photo is a red
 * left half beside a blue right half, so which colour shows at a given offset shows where the
 * picture has moved, how far it has been scaled and how it has turned.
 */
package com.brasazo.vedioframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchTest {

	/**
	 * Results of colourAt, not Android colour values.
	 */
	private static final int WHITE = 0, RED = 1, BLUE = 2;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SecondActivity activity;
	private SandboxView sandbox;
	/**
	 * Centre of the sandbox in its own coordinates.
	 */
	private float cx, cy;

	private static MotionEvent event(int action, float... xy) {
		// Pointer ids equal their indexes here, which supports at most three pointers.
		return event(action, new int[] { 0, 1, 2 }, xy);
	}

	/**
	 * xy holds x,y pairs, one per pointer; ids needs at least xy.length/2 entries. Times, meta
	 * state and device fields are 0 and precision is 1.
	 */
	private static MotionEvent event(int action, int[] ids, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = ids[i];
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void assertVector(float x, float y, Vector2 v) {
		assertEquals("x of " + v, x, v.getX(), 1e-4f);
		assertEquals("y of " + v, y, v.getY(), 1e-4f);
	}

	@Test
	public void trackerFollowsTwoFingersByPointerId() {
		TouchPointTracker t = new TouchPointTracker(32);
		t.update(event(MotionEvent.ACTION_DOWN, 10, 10));
		assertEquals(1, t.countActivePointers());
		assertVector(0, 0, t.getMovement(0));

		t.update(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				10, 10, 110, 10));
		assertEquals(2, t.countActivePointers());
		assertVector(100, 0, t.getDelta(0, 1));
		// On the update that adds pointer 1, the pinch vector equals the current delta.
		assertVector(100, 0, t.getPinchVector(0, 1));

		t.update(event(MotionEvent.ACTION_MOVE, 20, 10, 110, 10));
		assertVector(10, 0, t.getMovement(0));
		t.update(event(MotionEvent.ACTION_MOVE, 20, 10, 110, 40));
		// Movement covers only the last update; pointer 0 stayed at (20,10).
		assertVector(0, 0, t.getMovement(0));
		assertVector(0, 30, t.getMovement(1));
		assertVector(90, 30, t.getDelta(0, 1));
		// The pinch vector expected here is the delta from the previous update, (90,0), not the
		// current (90,30).
		assertVector(90, 0, t.getPinchVector(0, 1));

		t.update(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				20, 10, 110, 40));
		assertEquals(1, t.countActivePointers());
		assertFalse(t.isActive(1));
		t.update(event(MotionEvent.ACTION_UP, 20, 10));
		assertEquals(0, t.countActivePointers());
		assertVector(0, 0, t.getMovement(0));

		// Three fingers, the first lifted: ids 1 and 2 now sit at indexes 0 and 1.
		t.update(event(MotionEvent.ACTION_DOWN, 0, 0));
		t.update(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 50, 0));
		t.update(event(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 50, 0, 100, 0));
		// No index bits, so index 0 (id 0) is lifted.
		t.update(event(MotionEvent.ACTION_POINTER_UP, 0, 0, 50, 0, 100, 0));
		int[] left = { 1, 2 };
		t.update(event(MotionEvent.ACTION_MOVE, left, 60, 0, 100, 0));
		assertEquals(2, t.countActivePointers());
		// Id 1 moved from 50 to 60 while its index changed from 1 to 0; the (10,0) result holds
		// only if the tracker matches pointers by id.
		assertVector(10, 0, t.getMovement(1));
		// Index 1 now carries id 2, so id 2 is lifted and id 1 stays.
		t.update(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left, 60, 0, 100, 0));
		assertTrue(t.isActive(1));
		assertFalse(t.isActive(2));
	}

	@Test
	public void trackerIgnoresJumpsAndRefusesInactivePointers() {
		TouchPointTracker t = new TouchPointTracker(32);
		t.update(event(MotionEvent.ACTION_DOWN, 0, 0));
		t.update(event(MotionEvent.ACTION_MOVE, 0, 0));
		t.update(event(MotionEvent.ACTION_MOVE, 30, 40));
		assertVector(30, 40, t.getMovement(0));
		// The 64-pixel step is dropped, and the next step is measured from the last kept point
		// (30,40), giving 63.
		t.update(event(MotionEvent.ACTION_MOVE, 30, 104));
		assertVector(0, 0, t.getMovement(0));
		t.update(event(MotionEvent.ACTION_MOVE, 30, 103));
		assertVector(0, 63, t.getMovement(0));
		try {
			// Pointer 1 was never down, so a RuntimeException is required.
			t.getDelta(0, 1);
			fail("getDelta on an inactive pointer");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void vectorAnglesAndChaining() {
		// The angle is signed and independent of length: x axis to y axis is +π/2, and the reverse
		// is -π/2.
		assertEquals(Math.PI / 2, Vector2.angleBetween(new Vector2(1, 0), new Vector2(0, 3)), 1e-6);
		assertEquals(-Math.PI / 2, Vector2.angleBetween(new Vector2(0, 1), new Vector2(2, 0)), 1e-6);
		// The zero vector normalises to zero.
		assertVector(0, 0, Vector2.normalize(new Vector2()));

		Vector2 a = new Vector2(3, 4);
		Vector2 n = Vector2.normalize(a);
		assertVector(0.6f, 0.8f, n);
		Vector2 d = Vector2.subtract(a, new Vector2(1, 1));
		assertVector(2, 3, d);
		assertVector(3, 4, a);
		// Static subtract and normalize leave their inputs alone; set and add change the receiver
		// and return it for chaining.
		assertSame(a, a.set(d).add(new Vector2(1, 1)));
		assertVector(3, 4, a);
		assertVector(2, 3, d);
	}

	private void putPhotoInSlot() throws Exception {
		// A 200x100 image, red on the left 100 columns and blue on the right.
		File png = TestMedia.ffmpeg(new File(tmp.getRoot(), "crop.png"), "-f", "lavfi", "-i",
				"color=red:s=100x100", "-f", "lavfi", "-i", "color=blue:s=100x100", "-filter_complex",
				"hstack,format=rgb24", "-frames:v", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
				.putExtra("gridNum", 1);
		activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
		// The click comes before the request-300 result carrying imagePath, which places the
		// picture in slotLayout1 for the cast below.
		activity.slotLayout1.performClick();
		activity.onActivityResult(300, Activity.RESULT_OK,
				new Intent().putExtra("imagePath", png.getAbsolutePath()));
		// Lets posted layout and image work finish, so the sandbox has its final size before cx
		// and cy are read.
		shadowOf(Looper.getMainLooper()).idle();
		sandbox = (SandboxView) activity.slotLayout1.getChildAt(0);
		cx = sandbox.getWidth() / 2f;
		cy = sandbox.getHeight() / 2f;
	}

	private void touch(int action, float... xy) {
		sandbox.dispatchTouchEvent(event(action, xy));
	}

	private int colourAt(Bitmap shot, float dx, float dy) {
		// Offsets are from the sandbox centre, moved into slot coordinates by the sandbox's left
		// and top.
		int p = shot.getPixel(Math.round(sandbox.getLeft() + cx + dx), Math.round(sandbox.getTop() + cy + dy));
		if (Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60) {
			return RED;
		}
		if (Color.blue(p) > 200 && Color.red(p) < 60 && Color.green(p) < 60) {
			return BLUE;
		}
		// Any pixel that is neither clearly red nor clearly blue must be exactly white; otherwise
		// the failure reports it in hex.
		assertEquals("pixel " + Integer.toHexString(p), Color.WHITE, p);
		return WHITE;
	}

	private Bitmap snapshot() {
		// Dropping the old cache forces a redraw, so each snapshot shows the current transform.
		activity.slotLayout1.destroyDrawingCache();
		activity.slotLayout1.setDrawingCacheEnabled(true);
		return activity.slotLayout1.getDrawingCache();
	}

	@Test
	public void photoStartsCentredAndOneFingerMovesIt() throws Exception {
		putPhotoInSlot();
		float half = activity.screenWidth / 4f;
		Bitmap shot = snapshot();
		assertEquals(RED, colourAt(shot, -8, 0));
		assertEquals(BLUE, colourAt(shot, 8, 0));
		// The picture is expected to reach within 8 px of ±half vertically, with white just
		// beyond.
		assertEquals(RED, colourAt(shot, -40, -(half - 8)));
		assertEquals(BLUE, colourAt(shot, 40, half - 8));
		assertEquals(WHITE, colourAt(shot, -40, -(half + 8)));
		assertEquals(WHITE, colourAt(shot, 40, half + 8));

		touch(MotionEvent.ACTION_DOWN, 50, 50);
		// Moves are sent in 20 px steps because the tracker drops large jumps.
		for (int y = 50; y <= 150; y += 20) {
			touch(MotionEvent.ACTION_MOVE, 50, y);
		}
		touch(MotionEvent.ACTION_UP, 50, 150);
		shot = snapshot();
		assertEquals(RED, colourAt(shot, -40, 100));
		// After the 100 px drag, the top edge sits at -half+100, so -half+92 is just above the
		// picture.
		assertEquals(WHITE, colourAt(shot, -40, -half + 92));
		assertEquals(BLUE, colourAt(shot, 8, 100));
	}

	/**
	 * Places the two fingers symmetrically about the centre, each r from it along the given angle.
	 */
	private void twoFingers(int action, float r, double degrees) {
		float dx = (float) (r * Math.cos(Math.toRadians(degrees)));
		float dy = (float) (r * Math.sin(Math.toRadians(degrees)));
		touch(action, cx - dx, cy - dy, cx + dx, cy + dy);
	}

	@Test
	public void twoFingersZoomAndRotateIt() throws Exception {
		putPhotoInSlot();
		float half = activity.screenWidth / 4f;
		touch(MotionEvent.ACTION_DOWN, cx - 30, cy);
		twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 0);
		// The finger gap grows from 60 to 120 in small steps, so red should now show beyond the
		// picture's starting bottom edge.
		for (int r = 30; r <= 60; r += 5) {
			twoFingers(MotionEvent.ACTION_MOVE, r, 0);
		}
		Bitmap shot = snapshot();
		assertEquals(RED, colourAt(shot, -40, half + 40));
		assertEquals(BLUE, colourAt(shot, 40, -(half + 40)));
		assertEquals(BLUE, colourAt(shot, 60, -60));

		// On a y-down screen, raising the angle from 0 to 90 turns the pair clockwise, so red
		// moves from the left to the top.
		for (int a = 10; a <= 90; a += 10) {
			twoFingers(MotionEvent.ACTION_MOVE, 60, a);
		}
		shot = snapshot();
		assertEquals(RED, colourAt(shot, 60, -60));
		assertEquals(BLUE, colourAt(shot, -60, 60));
	}

	@Test
	public void nullBitmapDrawsNothing() {
		// Built with no attributes and no bitmap; drawing must leave the green canvas untouched.
		SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(), null);
		view.layout(0, 0, 40, 40);
		Bitmap canvasBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		canvasBitmap.eraseColor(Color.GREEN);
		view.draw(new Canvas(canvasBitmap));
		assertEquals(Color.GREEN, canvasBitmap.getPixel(20, 20));
	}
}
