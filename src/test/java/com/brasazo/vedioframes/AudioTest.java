/*
 * Drives the audio step under Robolectric with real media made by ffmpeg in the emulated external
 * storage: picking a song in AddAudio, trimming it in TrimAudio, and finishing with or without
 * audio. The @Before hook answers the shadow MediaPlayer with each stored file's probed length, so
 * the activities' players see the true duration of the files the tests generate. Long jobs are
 * awaited by polling with TestMedia.waitFor, and their output files are checked with
 * TestMedia.probe.
 */
package com.brasazo.vedioframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.android.VideoWithNativeAd;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	/**
	 * Robolectric's emulated external storage. Every generated file lives under it, which is what
	 * lets storedMedia find it.
	 */
	private final File storage = Environment.getExternalStorageDirectory();

	@Before
	public void playerOpensStoredMedia() {
		// Each MediaPlayer data source is answered by storedMedia, and a source with no matching
		// file gets null.
		ShadowMediaPlayer.setMediaInfoProvider(this::storedMedia);
	}

	@Test
	public void audioPickRefusesOtherFormatsAndOpensTrimAudioWithAnMp3() throws Exception {
		File mp3 = mp3("Music/song.mp3");
		AddAudio activity = addAudio(collage());
		View audio = activity.findViewById(R.id.audiobtn);

		audio.performClick();
		// The pick is started for result, so the test reads it back from the shadow and answers it
		// with receiveResult.
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
		assertEquals("audio/*", pick.intent.getType());
		assertTrue(pick.intent.hasCategory(Intent.CATEGORY_OPENABLE));
		// An .ogg pick is refused with a toast and starts nothing. The refused file is never
		// created, and it doesn't need to exist.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(picked("Music/song.ogg")));
		assertEquals("Audio format not supported,supports only MP3,M4A,AAC,WAV files",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		audio.performClick();
		pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(picked("Music/song.mp3")));
		// The mp3 document URI is resolved back to the file under storage, and that path is what
		// TrimAudio receives as audioPath.
		IntentForResult trim = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TrimAudio.class.getName(), trim.intent.getComponent().getClassName());
		assertEquals(mp3.getPath(), trim.intent.getStringExtra("audioPath"));
	}

	@Test
	public void trimWritesTheCutFileAndReturnsIt() throws Exception {
		File mp3 = mp3("Music/song.mp3");
		TrimAudio activity = trimAudio(mp3);
		RangeSeekBar<Integer> bar = prepared(activity);
		// The min thumb goes from the left edge to a third, and the max thumb from the right edge
		// to two thirds. On the 30 s tone that is about 10 s to 20 s.
		drag(bar, 0, bar.getWidth() / 3f);
		drag(bar, bar.getWidth(), bar.getWidth() * 2 / 3f);
		// These text fields hold whole seconds, unlike the m:ss fields checked in the range test.
		int start = Integer.parseInt(activity.startTimeText.getText().toString());
		int end = Integer.parseInt(activity.endTimeText.getText().toString());
		assertTrue(start > 0 && end < 30);

		activity.findViewById(R.id.trimButton).performClick();
		// Trimming is not done when the click returns. The activity finishing marks its end, so
		// the test polls for up to 30 s.
		TestMedia.waitFor(activity::isFinishing, 30000);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		File cut = new File(shadowOf(activity).getResultIntent().getStringExtra("audioPath"));
		assertNotEquals(mp3, cut);
		// The cut file's probed length must equal end minus start within 0.2 s, for example 10 s
		// for a cut from 10 to 20.
		assertEquals(end - start, Double.parseDouble(TestMedia.probe(cut, "format=duration")), 0.2);
	}

	@Test
	public void cancelAndBackReturnTheOldPath() throws Exception {
		File mp3 = mp3("Music/song.mp3");
		TrimAudio activity = trimAudio(mp3);

		// Cancel finishes with RESULT_CANCELED and hands back the same path it was given.
		activity.findViewById(R.id.cancelButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(mp3.getPath(), shadowOf(activity).getResultIntent().getStringExtra("audioPath"));

		Intent intent = new Intent().putExtra("audioPath", mp3.getPath());
		// Back is checked on the subclass, which records the result that stands at the first
		// finish call.
		ResultAtFinish back = Robolectric.buildActivity(ResultAtFinish.class, intent).setup().get();
		back.onBackPressed();
		assertTrue(back.isFinishing());
		assertNotNull(back.delivered);
		assertEquals(mp3.getPath(), back.delivered.getStringExtra("audioPath"));
	}

	/** Keeps the result that stands at the first finish, the one Android hands to the caller. */
	public static class ResultAtFinish extends TrimAudio {
		Intent delivered;

		@Override
		public void finish() {
			// isFinishing turns true with the first super.finish, so only that call records the
			// result.
			if (!isFinishing()) {
				delivered = shadowOf(this).getResultIntent();
			}
			super.finish();
		}
	}

	@Test
	public void rangeBarDragMovesTheTimesAndTheMinThumbStopsAtTheMaxOne() throws Exception {
		TrimAudio activity = trimAudio(mp3("Music/song.mp3"));
		RangeSeekBar<Integer> bar = prepared(activity);
		// The fields start at the full range of the 30 s tone, 0:00 to 0:30.
		assertEquals("0:00", activity.startEditText.getText().toString());
		assertEquals("0:30", activity.endEditText.getText().toString());

		// Dragging the max thumb from the right edge to the middle gives half of 30 s, shown as
		// 0:15.
		drag(bar, bar.getWidth(), bar.getWidth() / 2f);
		assertEquals("0:00", activity.startEditText.getText().toString());
		assertEquals("0:15", activity.endEditText.getText().toString());

		// The min thumb dragged across the whole bar stops where the max thumb is, so both fields
		// read 0:15.
		drag(bar, 0, bar.getWidth());
		assertEquals("0:15", activity.startEditText.getText().toString());
		assertEquals("0:15", activity.endEditText.getText().toString());
	}

	@Test
	public void doneOpensTheCollageWithoutAudioAndTheMergedVideoWithIt() throws Exception {
		File collage = collage();
		File mp3 = mp3("Music/song.mp3");
		AddAudio activity = addAudio(collage);
		View done = activity.findViewById(R.id.nextbtn);

		// With no audio chosen, Done plays the collage file itself.
		done.performClick();
		Intent played = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoWithNativeAd.class.getName(), played.getComponent().getClassName());
		assertEquals(collage.getPath(), played.getStringExtra("filepath"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Request code 5 with an audioPath is the finished trim. After it, Done merges video and
		// audio, and the test waits up to 30 s for that.
		activity.onActivityResult(5, Activity.RESULT_OK,
				new Intent().putExtra("audioPath", mp3.getPath()));
		done.performClick();
		Intent[] merged = new Intent[1];
		TestMedia.waitFor(() -> (merged[0] = shadowOf(activity).getNextStartedActivity()) != null,
				30000);
		assertEquals(VideoWithNativeAd.class.getName(), merged[0].getComponent().getClassName());
		File video = new File(merged[0].getStringExtra("filepath"));
		assertNotEquals(collage, video);
		// The merged file has exactly one video stream and one audio stream, in that order.
		assertEquals("video\naudio", TestMedia.probe(video, "stream=codec_type"));
	}

	@Test
	public void formatTimeShowsHoursOnlyWhenNonzeroAndPadsSeconds() {
		// Minutes are not padded and seconds are. 65999 ms is cut to 65 s and shown as 1:05, and
		// 3725000 ms is 1 h 2 min 5 s, shown as 1:2:05.
		long[] millis = { 0, 5000, 65999, 600000, 3600000, 3725000 };
		String[] shown = { "0:00", "0:05", "1:05", "10:00", "1:0:00", "1:2:05" };
		for (int i = 0; i < millis.length; i++) {
			assertEquals(shown[i], new TimeFormatter().formatTime(millis[i]));
		}
	}

	private MediaInfo storedMedia(DataSource source) {
		// Files.walk holds directory handles until it is closed, hence try-with-resources. The
		// first file whose path turns into an equal DataSource wins.
		try (Stream<Path> files = Files.walk(storage.toPath())) {
			return files.filter(f -> DataSource.toDataSource(f.toString()).equals(source))
					.findFirst().map(f -> new MediaInfo(millis(f.toFile()), 0)).orElse(null);
		} catch (IOException e) {
			// The provider cannot throw checked exceptions, so I/O errors are wrapped.
			throw new UncheckedIOException(e);
		}
	}

	private static int millis(File media) {
		// Probed seconds times 1000, cut to int, so a 30 s file gives 30000.
		try {
			return (int) (Double.parseDouble(TestMedia.probe(media, "format=duration")) * 1000);
		} catch (Exception e) {
			throw new IllegalArgumentException(media + " is not playable", e);
		}
	}

	private File mp3(String path) throws Exception {
		// Makes 30 s of a 440 Hz sine, encoded to MP3.
		return TestMedia.ffmpeg(new File(storage, path), "-f", "lavfi", "-i",
				"sine=frequency=440:duration=30", "-c:a", "libmp3lame");
	}

	private File collage() throws Exception {
		// Makes 3 s of solid blue at 64x64, encoded as H.264 in yuv420p.
		return TestMedia.ffmpeg(new File(storage, "VideoFrames/collage.mp4"), "-f", "lavfi", "-i",
				"color=c=blue:s=64x64:d=3", "-c:v", "libx264", "-pix_fmt", "yuv420p");
	}

	private static Uri picked(String path) {
		// A documents-provider URI on the primary volume whose document id is primary: plus the
		// path under storage.
		return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
				"primary:" + path);
	}

	private static AddAudio addAudio(File video) {
		Intent intent = new Intent().putExtra("filepath", video.getPath());
		return Robolectric.buildActivity(AddAudio.class, intent).setup().get();
	}

	private static TrimAudio trimAudio(File audio) {
		Intent intent = new Intent().putExtra("audioPath", audio.getPath());
		return Robolectric.buildActivity(TrimAudio.class, intent).setup().get();
	}

	private static RangeSeekBar<Integer> prepared(TrimAudio activity) {
		// Fires the video view's prepared listener by hand with a null player. It then lets 100 ms
		// pass so the range bar gets laid out and sized.
		shadowOf(activity.videoView).getOnPreparedListener().onPrepared(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(activity.rangeSeekBar.getWidth() > 0);
		return activity.rangeSeekBar;
	}

	private static void drag(View bar, float fromX, float toX) {
		// Sends one move halfway and then the up at the target, 10 ms apart, along the view's
		// vertical middle.
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
