/*
 * Renders a two-slot collage end to end. A red photo and a green video go into the slots of grid 2
 * with a 10 px blue border, and Next is refused while a slot is empty. The finished MP4 is then
 * probed, and a frame from it is sampled, to check size, length, streams and colours. The test
 * runs with NATIVE graphics so bitmaps hold real pixels.
 */
package com.brasazo.vedioframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

	/**
	 * Border width in pixels passed to applyMargin. Sampling at half of it lands inside the
	 * border.
	 */
	private static final int BORDER = 10;

	@Test
	public void nextRendersTheFilledGridAndOpensAddAudio() throws Exception {
		File media = new File(Environment.getExternalStorageDirectory(), "DCIM");
		File photo = TestMedia.ffmpeg(new File(media, "red.png"), "-f", "lavfi", "-i",
				"color=c=red:s=160x320", "-frames:v", "1");
		File video = TestMedia.ffmpeg(new File(media, "green.mp4"), "-f", "lavfi", "-i",
				"color=c=lime:s=160x320:d=2", "-c:v", "libx264", "-pix_fmt", "yuv420p");
		Bitmap frame = Bitmap.createBitmap(160, 320, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GREEN);
		// The shadow retriever answers only for this exact path and time, so the green frame is
		// registered at 1500 ms, with rotation 0.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1500, frame);
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
				MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");

		Intent grid = new Intent().putExtra("gridNum", 2);
		SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, grid).setup()
				.visible().get();
		activity.applyMargin(BORDER);
		activity.backgroundColor = Color.BLUE;

		activity.slotLayout1.performClick();
		// Request 300 with an imagePath is the crop result, given directly so no picker or cropper
		// runs.
		activity.onActivityResult(300, Activity.RESULT_OK,
				new Intent().putExtra("imagePath", photo.getPath()));
		activity.findViewById(R.id.Next_btn).performClick();
		assertEquals("Please fill all the grids..", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.slotLayout2.performClick();
		// The video arrives through request 200 and is loaded after the call returns, hence the
		// wait for the slot's view.
		activity.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		TestMedia.waitFor(() -> activity.slotLayout2.getChildCount() > 0, 10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.slotLayout1.getWidth() > 0 && activity.slotLayout2.getWidth() > 0);

		activity.findViewById(R.id.Next_btn).performClick();
		Intent[] started = new Intent[1];
		TestMedia.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null,
				60000);
		assertEquals(AddAudio.class.getName(), started[0].getComponent().getClassName());
		File collage = new File(started[0].getStringExtra("filepath"));

		// The collage is square, with the screen width rounded down to even: 481 becomes 480.
		// H.264 in yuv420p needs even sides.
		int size = activity.screenWidth - activity.screenWidth % 2;
		assertEquals(size + "\n" + size, TestMedia.probe(collage, "stream=width,height"));
		// The collage lasts 15 s even though the clip lasts only 2 s.
		assertEquals(15.0, Double.parseDouble(TestMedia.probe(collage, "format=duration")), 0.1);
		assertEquals("video", TestMedia.probe(collage, "stream=codec_type"));

		File png = TestMedia.ffmpeg(new File(collage.getParentFile(), "frame.png"), "-ss", "1", "-i",
				collage.getPath(), "-frames:v", "1");
		BufferedImage picture = ImageIO.read(png);
		// Samples are taken at the centre of the left slot, the centre of the right slot, and then
		// the middle of the left border and of the top border.
		assertColor(0xFF0000, picture.getRGB(size / 4, size / 2));
		assertColor(0x00FF00, picture.getRGB(size * 3 / 4, size / 2));
		assertColor(0x0000FF, picture.getRGB(BORDER / 2, size / 2));
		assertColor(0x0000FF, picture.getRGB(size / 2, BORDER / 2));
	}

	private static void assertColor(int expected, int actual) {
		// Checks the blue, green and red bytes in turn, each within 40 of the expected value, and
		// ignores alpha, since encoding shifts colours. Lime decoded as 0x10EB10 still passes,
		// because 16 and 20 are both at most 40.
		for (int shift = 0; shift <= 16; shift += 8) {
			int want = (expected >> shift) & 0xFF;
			int got = (actual >> shift) & 0xFF;
			assertTrue(String.format("expected %06X, got %06X", expected, actual & 0xFFFFFF),
					Math.abs(want - got) <= 40);
		}
	}
}
