/*
 * Drives SecondActivity under Robolectric with native graphics and real media made by ffmpeg in a
 * temporary folder. Helpers open a grid, walk a slot's popup menu, skip the pickers by delivering
 * activity results directly, and drag views with synthetic touches. The tests check each grid's
 * slot layout, how videos and photos reach a slot, which rotation filter a video gets, the border
 * seek bar, the colour picker, clean-up on leaving, and the menu's click reporting. Several
 * results arrive after background work, so those tests poll with TestMedia.waitFor.
 */
package com.brasazo.vedioframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * SecondActivity's jobs (the grid, a video or a photo into a slot, border, colour,
 * leaving) and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondActivityTest {

	/**
	 * Media made for a test is written here and removed after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * ffmpeg arguments for one 400x300 test-pattern frame. The output format follows the file
	 * name's extension, so the same list makes a PNG or a GIF.
	 */
	private static final String[] PHOTO = { "-f", "lavfi", "-i", "testsrc=size=400x300", "-frames:v", "1" };

	/**
	 * Returns the controller rather than the activity, so a test can later pause, stop and destroy
	 * it.
	 */
	private static ActivityController<SecondActivity> start(int grid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
				.putExtra("gridNum", grid);
		return Robolectric.buildActivity(SecondActivity.class, intent).setup();
	}

	private static SecondActivity open(int grid) {
		SecondActivity activity = start(grid).get();
		// Idles so that work posted during setup, such as layout, has run.
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File media(String name, String... args) throws Exception {
		return TestMedia.ffmpeg(new File(tmp.getRoot(), name), args);
	}

	/**
	 * Slot number n is 1-based. Slots past the grid's count are null.
	 */
	private static LinearLayout slot(SecondActivity a, int n) {
		return new LinearLayout[] { a.slotLayout1, a.slotLayout2, a.slotLayout3, a.slotLayout4,
				a.slotLayout5 }[n - 1];
	}

	private static IntentForResult pick(SecondActivity activity, View slot, String title) {
		slot.performClick();
		// A slot tap opens a popup menu. Its content view holds one row per item, and each row's
		// second child is the title.
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			if (title.contentEquals(((TextView) row.getChildAt(1)).getText())) {
				row.performClick();
				// The chosen row starts a picker for result, which is read back here for its
				// request code and intent.
				return shadowOf(activity).getNextStartedActivityForResult();
			}
		}
		throw new AssertionError("no menu row " + title);
	}

	private static void fill(SecondActivity activity, View slot, String image) {
		slot.performClick();
		// Dismisses the menu the tap opened and delivers a crop result, request 300, with the
		// image path directly, so no picker or cropper runs.
		activity.actionMenu.dismiss();
		activity.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("imagePath", image));
	}

	/**
	 * Presses at the view's centre, moves and lifts at x, then idles so work posted by the touch
	 * runs. On a SeekBar, x at the full width sets full progress and x at 0 sets none.
	 */
	private static void drag(View view, float x) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static String margins(View slot) {
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) slot.getLayoutParams();
		// Formatted as left,top,right,bottom to compare with the expected strings.
		return p.leftMargin + "," + p.topMargin + "," + p.rightMargin + "," + p.bottomMargin;
	}

	@Test
	public void buildsTheGridItIsGiven() {
		// Grids 1, 2, 4, 16 and 39 give one to five slots, in that order.
		int[] grids = { 1, 2, 4, 16, 39 };
		// At border 1 the first slot has all four margins. A slot with a neighbour on its left
		// drops its left margin, and one with a neighbour above drops its top, so every gap is as
		// wide as the outer edge.
		String[][] margins = { { "1,1,1,1" }, { "1,1,1,1", "0,1,1,1" }, { "1,1,1,1", "1,0,1,1", "1,0,1,1" },
				{ "1,1,1,1", "0,1,1,1", "1,0,1,1", "0,0,1,1" },
				{ "1,1,1,1", "0,1,1,1", "0,1,1,1", "1,0,1,1", "0,0,1,1" } };
		double s = 1 / 6.0;
		// Expected slot centres as fractions of the square grid's side, x then y. Grid 4 stacks
		// three rows at 1/6, 1/2 and 5/6, and grid 39 has three slots across the top and two
		// across the bottom.
		double[][][] centres = { { { .5, .5 } }, { { .25, .5 }, { .75, .5 } },
				{ { .5, s }, { .5, .5 }, { .5, 5 * s } },
				{ { .25, .25 }, { .75, .25 }, { .25, .75 }, { .75, .75 } },
				{ { s, .25 }, { .5, .25 }, { 5 * s, .25 }, { .25, .75 }, { .75, .75 } } };
		for (int g = 0; g < grids.length; g++) {
			SecondActivity activity = open(grids[g]);
			int n = margins[g].length;
			View grid = activity.findViewById(R.id.layoutone);
			assertEquals(activity.screenWidth, grid.getWidth());
			assertEquals(activity.screenWidth, grid.getHeight());
			assertEquals(n, activity.slotCount);
			int[] origin = new int[2];
			// Slot positions are measured from the grid's own corner in the window, so only the
			// offset inside the grid counts.
			grid.getLocationInWindow(origin);
			for (int i = 1; i <= 5; i++) {
				String where = "grid " + grids[g] + " slot " + i;
				if (i > n) {
					assertNull(where, slot(activity, i));
					continue;
				}
				View slot = slot(activity, i);
				assertEquals(where, margins[g][i - 1], margins(slot));
				int[] at = new int[2];
				slot.getLocationInWindow(at);
				double size = activity.screenWidth;
				// The slot's centre is divided by the side, within 0.01: a slot at 0 of width w/2
				// in a grid of side w gives 0.25.
				assertEquals(where, centres[g][i - 1][0], (at[0] - origin[0] + slot.getWidth() / 2.0) / size, 0.01);
				assertEquals(where, centres[g][i - 1][1], (at[1] - origin[1] + slot.getHeight() / 2.0) / size, 0.01);
			}
		}
	}

	@Test
	public void videoGoesIntoTheTappedSlot() throws Exception {
		SecondActivity activity = open(2);
		// A 1 s clip at 10 frames per second. Its first frame, decoded, is what the slot should
		// show.
		File clip = media("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "1",
				"-pix_fmt", "yuv420p");
		Bitmap frame = BitmapFactory.decodeFile(media("frame.png", "-i", clip.getPath(), "-frames:v", "1").getPath());
		// The shadow retriever answers only for this path and time, here with rotation 90.
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1500, frame);
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(),
				MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");

		IntentForResult picker = pick(activity, activity.slotLayout2, "Select Video");
		assertEquals(200, picker.requestCode);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals("video/*", picker.intent.getType());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(clip)));
		// The video is loaded after receiveResult returns, so the test polls for the slot's child.
		TestMedia.waitFor(() -> activity.slotLayout2.getChildCount() == 1, 10000);

		PanZoomView view = (PanZoomView) activity.slotLayout2.getChildAt(0);
		assertTrue(frame.sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
		assertEquals(clip.getPath(), activity.slotPath2);
		// slotPaths is 0-based, so index 1 is slot 2, and 90 degrees gives one transpose=1 filter.
		assertEquals("transpose=1,", activity.slotPaths[1]);

		// A WMV is refused with a toast and leaves slot 1 empty with no path.
		File wmv = media("clip.wmv", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "1");
		picker = pick(activity, activity.slotLayout1, "Select Video");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(wmv)));
		idle();
		assertEquals("Supports only mp4,3gp,mkv and avi formats..", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.slotLayout1.getChildCount());
		assertNull(activity.slotPath1);
	}

	@Test
	public void photoIsCroppedIntoTheTappedSlot() throws Exception {
		SecondActivity activity = open(2);
		File photo = media("photo.png", PHOTO);

		IntentForResult chooser = pick(activity, activity.slotLayout1, "Select Photo");
		// The photo chooser uses request 291. Its result leads to the crop request, 300, which is
		// started later, so the test polls for it.
		assertEquals(291, chooser.requestCode);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		TestMedia.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000);
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(300, crop.requestCode);
		assertEquals(ImageCropper.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(photo.getPath(), crop.intent.getStringExtra("imagePath"));
		// The crop aspect is the slot's size in pixels, width and height.
		assertEquals(activity.slotLayout1.getWidth(), crop.intent.getIntExtra("aspectX", 0));
		assertEquals(activity.slotLayout1.getHeight(), crop.intent.getIntExtra("aspectY", 0));

		// The real ImageCropper runs on the crop intent, and its result is handed back as if it
		// had returned.
		ImageCropper cropper = Robolectric.buildActivity(ImageCropper.class, crop.intent).setup().get();
		idle();
		cropper.findViewById(R.id.cropDone).performClick();
		assertTrue(cropper.isFinishing());
		Intent result = shadowOf(cropper).getResultIntent();
		shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);

		assertTrue(activity.slotLayout1.getChildAt(0) instanceof SandboxView);
		assertEquals(result.getStringExtra("imagePath"), activity.slotPath1);
		Bitmap cropped = BitmapFactory.decodeFile(activity.slotPath1);
		// The cropped file keeps the slot's shape, within 0.05 of its aspect ratio.
		assertEquals((double) activity.slotLayout1.getWidth() / activity.slotLayout1.getHeight(),
				(double) cropped.getWidth() / cropped.getHeight(), 0.05);

		// A GIF is refused with a toast after the chooser: no crop starts and slot 2 keeps no
		// path.
		File gif = media("photo.gif", PHOTO);
		chooser = pick(activity, activity.slotLayout2, "Select Photo");
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
		TestMedia.waitFor(() -> "image path not found..".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertNull(activity.slotPath2);
	}

	@Test
	public void borderWaitsForAllSlotsThenSeekBarSetsMargins() throws Exception {
		SecondActivity activity = open(2);
		View border = activity.findViewById(R.id.border_btn);
		border.performClick();
		// Borders need every slot filled. Before that, a click only shows a toast and opens no
		// dialog.
		assertEquals("Please fill all the grids to adjust borders..", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		String png = media("photo.png", PHOTO).getPath();
		fill(activity, activity.slotLayout1, png);
		fill(activity, activity.slotLayout2, png);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		border.performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seekBar1);
		int max = bar.getMax();
		// Dragging to the full width sets the bar's maximum and closes the dialog. Slot 1 gets
		// that margin on all sides and slot 2 on all but the left, so the gap between them is max
		// pixels.
		drag(bar, bar.getWidth());
		assertFalse(dialog.isShowing());
		assertEquals(max + "," + max + "," + max + "," + max, margins(activity.slotLayout1));
		assertEquals("0," + max + "," + max + "," + max, margins(activity.slotLayout2));
		assertEquals(max, activity.slotLayout2.getLeft() - activity.slotLayout1.getRight());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		border.performClick();
		idle();
		dialog = ShadowDialog.getLatestDialog();
		bar = dialog.findViewById(R.id.seekBar1);
		// The reopened bar shows the width last set.
		assertEquals(max, bar.getProgress());
		drag(bar, 0);
		// Progress 0 still gives a 1 px border, not 0.
		assertEquals(1, activity.borderWidth);
		assertEquals("1,1,1,1", margins(activity.slotLayout1));
		assertEquals("0,1,1,1", margins(activity.slotLayout2));
	}

	@Test
	public void colourPickerPaintsTheGridAndTheRenderColour() {
		SecondActivity activity = open(2);
		// The starting colour, with alpha masked off, is #F7FAFA.
		assertEquals("#F7FAFA", String.format("#%06X", activity.backgroundColor & 0x00FFFFFF));
		activity.findViewById(R.id.color_btn).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the picker untouched applies green, both to the grid background and to the
		// colour used for rendering.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.GREEN, ((ColorDrawable) activity.findViewById(R.id.layoutone).getBackground()).getColor());
		assertEquals("#00FF00", String.format("#%06X", activity.backgroundColor & 0x00FFFFFF));
	}

	@Test
	public void leavingDeletesTheTempAndChooserFolders() throws Exception {
		ActivityController<SecondActivity> controller = start(1);
		File storage = Environment.getExternalStorageDirectory();
		File temp = new File(storage, "VideoFrames/temp");
		File chooser = new File(storage, "bichooser");
		// Starting the activity creates VideoFrames/temp under external storage.
		assertTrue(temp.isDirectory());
		TestMedia.ffmpeg(new File(temp, "s1.png"), PHOTO);
		TestMedia.ffmpeg(new File(chooser, "chosen_1.png"), PHOTO);

		// Finishing and then running the rest of the lifecycle removes both folders together with
		// the files in them.
		controller.get().finish();
		controller.pause().stop().destroy();
		assertFalse(temp.exists());
		assertFalse(chooser.exists());
	}

	@Test
	public void frameLoadTaskPicksTheRotationFilter() throws Exception {
		SecondActivity activity = open(1);
		activity.currentSlot = 1;
		String t1 = "transpose=1,";
		// Each case is width, height, rotation tag and expected filter. An empty tag gives no
		// filter for a landscape frame and transpose=1 for a portrait one, 180 gives two
		// transpose=2, and 270 gives three transpose=1.
		Object[][] cases = { { 320, 240, "0", "" }, { 320, 240, "90", t1 },
				{ 320, 240, "180", "transpose=2,transpose=2," }, { 320, 240, "270", t1 + t1 + t1 },
				{ 320, 240, "", "" }, { 240, 320, "0", "" }, { 240, 320, "90", t1 },
				{ 240, 320, "180", "transpose=2,transpose=2," }, { 240, 320, "270", t1 + t1 + t1 },
				{ 240, 320, "", t1 } };
		for (int n = 0; n < cases.length; n++) {
			// Each case gets a new path because the shadow retriever keys frames and metadata by
			// path. The files don't need to exist.
			String path = new File(tmp.getRoot(), "v" + n + ".mp4").getPath();
			ShadowMediaMetadataRetriever.addFrame(path, 1500,
					Bitmap.createBitmap((Integer) cases[n][0], (Integer) cases[n][1], Bitmap.Config.ARGB_8888));
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
					(String) cases[n][2]);
			View old = activity.slotLayout1.getChildAt(0);
			new FrameLoadTask(activity, path, activity).execute();
			// The task replaces the slot's view, so the test waits until the first child differs
			// from the one before, then checks there is still only one.
			TestMedia.waitFor(() -> activity.slotLayout1.getChildAt(0) != old, 10000);
			assertEquals(1, activity.slotLayout1.getChildCount());
			assertEquals("case " + n, cases[n][3], activity.slotPaths[0]);
			assertEquals(path, activity.slotPath1);
		}
	}

	@Test
	public void allSlotsFilledOnlyWhenEachSlotOfTheGridHasAPath() {
		for (int grid : new int[] { 1, 2, 4, 16, 39 }) {
			SecondActivity activity = open(grid);
			// The check stays false until the last of the grid's slotCount paths is set. The paths
			// don't need to name real files.
			for (int n = 1; n <= activity.slotCount; n++) {
				assertFalse("grid " + grid + " before slot " + n, activity.hasAllSlotsFilled());
				setPath(activity, n);
			}
			assertTrue("grid " + grid, activity.hasAllSlotsFilled());
		}
	}

	private static void setPath(SecondActivity a, int n) {
		String p = "/s" + n + ".mp4";
		// Slot 5 is the default branch, so n is taken as 1 to 5.
		switch (n) {
		case 1: a.slotPath1 = p; break;
		case 2: a.slotPath2 = p; break;
		case 3: a.slotPath3 = p; break;
		case 4: a.slotPath4 = p; break;
		default: a.slotPath5 = p;
		}
	}

	@Test
	public void scaledSizeFitsTheLongerSideToTheCollage() throws Exception {
		SecondActivity activity = open(1);
		// computeScaledSize is private and is reached by reflection. It returns width, then
		// height.
		Method scaled = SecondActivity.class.getDeclaredMethod("computeScaledSize", String.class);
		scaled.setAccessible(true);
		float w = activity.screenWidth;
		int[][] sizes = { { 400, 200 }, { 200, 400 }, { 300, 300 } };
		// The longer side becomes the collage width w and the other side keeps the ratio. With w
		// at 480, 400x200 gives 480x240, 200x400 gives 240x480, and a square gives 480x480.
		float[][] expected = { { w, w / 2 }, { w / 2, w }, { w, w } };
		for (int i = 0; i < sizes.length; i++) {
			File image = media("i" + i + ".png", "-f", "lavfi", "-i",
					"color=c=red:size=" + sizes[i][0] + "x" + sizes[i][1], "-frames:v", "1");
			float[] size = (float[]) scaled.invoke(activity, image.getPath());
			assertEquals(expected[i][0], size[0], 0.01);
			assertEquals(expected[i][1], size[1], 0.01);
		}
	}

	@Test
	public void pickResultsResolveTheirPaths() throws Exception {
		SecondActivity activity = open(1);
		activity.currentSlot = 1;
		String movie = Environment.getExternalStorageDirectory() + "/Movies/a.mp4";
		ShadowMediaMetadataRetriever.addFrame(movie, 1500, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
		// The percent-encoded document id primary:Movies/a.mp4 resolves to Movies/a.mp4 under
		// external storage.
		activity.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.parse(
				"content://com.android.externalstorage.documents/document/primary%3AMovies%2Fa.mp4")));
		TestMedia.waitFor(() -> activity.slotLayout1.getChildCount() == 1, 10000);
		assertEquals(movie, activity.slotPath1);

		// A MediaStore video URI with id 42 ends in the format toast.
		activity.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(
				Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "42")));
		assertEquals("Supports only mp4,3gp,mkv and avi formats..", ShadowToast.getTextOfLatestToast());
		// A null result intent and a crop result without imagePath each give their own toast and
		// leave slot 1 as it was.
		activity.onActivityResult(200, Activity.RESULT_OK, null);
		assertEquals("unsupported media file", ShadowToast.getTextOfLatestToast());
		activity.onActivityResult(300, Activity.RESULT_OK, new Intent());
		assertEquals("image path is empty..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.slotLayout1.getChildCount());
	}

	@Test
	public void menuRowReportsItsPositionAndActionId() {
		SecondActivity activity = open(1);
		ItemChooser menu = new ItemChooser(activity, LinearLayout.VERTICAL);
		int[] ids = { 7, 3, 5 };
		for (int id : ids) {
			menu.addItem(new MenuItem(id, "item " + id, null));
		}
		List<String> clicks = new ArrayList<String>();
		// The listener receives the row position and the item's action id.
		menu.setOnItemClickListener((source, pos, actionId) -> clicks.add(pos + ":" + actionId));
		menu.show(activity.slotLayout1);
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		// Rows follow the order the items were added, so 5 sits at position 2 and 7 at 0. Clicking
		// last to first reports them in reverse.
		for (int i = rows.getChildCount() - 1; i >= 0; i--) {
			rows.getChildAt(i).performClick();
		}
		assertEquals(List.of("2:5", "1:3", "0:7"), clicks);
	}
}
