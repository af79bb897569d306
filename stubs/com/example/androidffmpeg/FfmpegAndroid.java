// Stand-in for the FfmpegAndroid library: instead of unpacking a bundled ffmpeg build it copies
// the machine's ffmpeg program (found on PATH) to <cacheDir>/ffmpeg, and builds the argument lists
// the app runs there with ProcessBuilder. Progress goes to stderr as "time=HH:MM:SS.ss" stats.
package com.example.androidffmpeg;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegAndroid {

	private static final String TAG = "FfmpegAndroid";
	private static final String BINARY_NAME = "ffmpeg";

	private File binary;

	/**
	 * Copies the machine's ffmpeg to <cacheDir>/ffmpeg and makes it executable. An existing copy of
	 * the same size is kept. Returns false when there is no ffmpeg to copy or the copy fails.
	 */
	public boolean installBinary(Context context) {
		File target = new File(context.getCacheDir(), BINARY_NAME);
		File source = findOnPath();
		if (source == null) {
			Log.e(TAG, "no ffmpeg program on PATH");
			return false;
		}
		if (target.canExecute() && target.length() == source.length()) {
			return true;
		}
		try {
			target.getParentFile().mkdirs();
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return target.setExecutable(true, false);
		} catch (IOException e) {
			Log.e(TAG, "could not install ffmpeg", e);
			target.delete();
			return false;
		}
	}

	/**
	 * Makes this instance run <cacheDir>/ffmpeg, installing it first when it is missing.
	 */
	public void init(Context context) {
		File file = new File(context.getCacheDir(), BINARY_NAME);
		if (!file.canExecute()) {
			installBinary(context);
		}
		binary = file;
	}

	/**
	 * The absolute path of the ffmpeg executable this instance runs, or null before init.
	 */
	public String getFfmpegPath() {
		return binary == null ? null : binary.getAbsolutePath();
	}

	/**
	 * Cuts [startSec, endSec] of the audio in inputPath into outputPath, re-encoding for the
	 * output's extension and dropping any picture (cover art).
	 */
	public List<String> getTrimCommand(Context context, String inputPath, int startSec, int endSec,
			String outputPath) {
		return command(context, "-ss", String.valueOf(startSec), "-i", inputPath,
				"-t", String.valueOf(endSec - startSec), "-vn", outputPath);
	}

	/**
	 * Writes the video's picture (copied, not re-encoded) with the audio as its only sound track.
	 * The audio is padded with silence or cut to the video's length, and the output lasts at most
	 * maxSeconds.
	 */
	public List<String> getAddAudioCommand(Context context, String audioPath, int maxSeconds,
			String videoPath, String outputPath) {
		return command(context, "-i", videoPath, "-i", audioPath,
				"-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac",
				"-af", "apad", "-shortest", "-t", String.valueOf(maxSeconds), outputPath);
	}

	/**
	 * Runs ffmpeg and waits for it to write the video's first frame to outputImage. The frame is
	 * the stored one, not turned by the rotation metadata. Returns whether ffmpeg succeeded.
	 */
	public boolean extractFrame(Context context, String videoPath, String outputImage) {
		List<String> command = command(context, "-noautorotate", "-i", videoPath,
				"-frames:v", "1", outputImage);
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			return process.waitFor() == 0;
		} catch (IOException e) {
			Log.e(TAG, "could not run ffmpeg", e);
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/**
	 * The executable, then options that keep stdin out of it, overwrite the output and leave only
	 * errors and the progress stats on stderr, then the given arguments.
	 */
	private List<String> command(Context context, String... args) {
		if (binary == null) {
			init(context);
		}
		List<String> command = new ArrayList<String>();
		command.add(binary.getAbsolutePath());
		command.addAll(Arrays.asList("-nostdin", "-y", "-hide_banner", "-loglevel", "error", "-stats"));
		command.addAll(Arrays.asList(args));
		return command;
	}

	private static File findOnPath() {
		String path = System.getenv("PATH");
		if (path != null) {
			for (String dir : path.split(File.pathSeparator)) {
				File candidate = new File(dir, BINARY_NAME);
				if (!dir.isEmpty() && candidate.isFile() && candidate.canExecute()) {
					return candidate;
				}
			}
		}
		return null;
	}
}
