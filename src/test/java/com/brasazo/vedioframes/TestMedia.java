package com.brasazo.vedioframes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test media made with the machine's ffmpeg at run time, and a wait for the app's background
 * tasks.
 */
final class TestMedia {

	private TestMedia() {
	}

	/** Runs ffmpeg with the given arguments and the output file last; fails on a non-zero exit. */
	static File ffmpeg(File out, String... args) throws Exception {
		out.getParentFile().mkdirs();
		List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin", "-y",
				"-loglevel", "error"));
		command.addAll(Arrays.asList(args));
		command.add(out.getAbsolutePath());
		Process p = new ProcessBuilder(command).inheritIO().start();
		if (p.waitFor() != 0) {
			throw new AssertionError("ffmpeg failed: " + command);
		}
		return out;
	}

	/** Output of ffprobe for one entry, e.g. probe(file, "format=duration"). */
	static String probe(File file, String entries) throws Exception {
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of",
				"default=nw=1:nk=1", file.getAbsolutePath()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes()).trim();
		p.waitFor();
		return out;
	}

	/** Runs the main looper until the condition holds (background tasks post their results). */
	static void waitFor(BooleanSupplier condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
