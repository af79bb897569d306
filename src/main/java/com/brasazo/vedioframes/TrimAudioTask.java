/*
 * Trims an audio file with ffmpeg on a background thread and returns the result to the TrimAudio
 * activity. The constructor fixes the start and end seconds, and runTrim builds and runs the
 * command while parseProgress feeds the dialog. onTrimFinished then probes the output, sets
 * RESULT_OK with the new path or RESULT_CANCELED with the old one, and finishes the activity.
 */
package com.brasazo.vedioframes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

class TrimAudioTask extends AsyncTask {

	private List<String> command = null;
	private int startTime, endTime;
	private String inputPath, outputName, outputPath;
	private ProgressDialog progressDialog;

	final TrimAudio trimAudio;

	public TrimAudioTask(TrimAudio trimAudio, Context context,
			String start, String end, String inputPath, String outputName) {
		this.trimAudio = trimAudio;
		try {
			// If either value is not an integer, both fall back to 0 and 15 seconds.
			startTime = Integer.parseInt(start);
			endTime = Integer.parseInt(end);
		} catch (NumberFormatException nfe) {
			startTime = 0;
			endTime = 15;
		}

		this.inputPath = inputPath;
		this.outputName = outputName;
	}

	/**
	 * Reads ffmpeg's stderr until it closes. Each "time=HH:MM:SS.ss" value becomes a percentage of
	 * the trimmed length; for 15 seconds, "00:00:07.50" gives 7.5 / 15, published as 50. A time
	 * that is not one, such as "N/A", is skipped.
	 */
	private void parseProgress(InputStream inputStream) {
		try {
			Scanner sc = new Scanner(inputStream);
			String timePattern = "(?<=time=)\\d+:\\d+:[\\d.]+";
			// Progress is measured against the trimmed length, so a trim from 10 to 40 uses 30
			// seconds.
			double dur = endTime - startTime;
			Log.e("duration pattern >>>>>>>>>>>>>>>>>>>> ", "" + dur);
			for (String match; (match = sc.findWithinHorizon(timePattern, 0)) != null;) {
				String[] s = match.split(":");
				int seconds = Integer.parseInt(s[0]) * 3600
						+ Integer.parseInt(s[1]) * 60;
				double currentSeconds = Double.parseDouble(s[2]) + seconds;
				double progress = currentSeconds / dur;
				Log.e("time pattern >>>>>>>>>>>>>>>>>>>> ", "" + progress);
				publishProgress(new Integer[] { (int) (progress * 100) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The output keeps the input's last three characters as its extension, so "song.mp3" trimmed
	 * as "cut" becomes tempDirectory/cut.mp3; an input shorter than three characters throws.
	 * Returns null if the process cannot start or the wait is interrupted.
	 */
	protected String runTrim(String... params) {
		int length = inputPath.length();
		String extension = inputPath.substring(length - 3, length);
		outputPath = trimAudio.tempDirectory + "/" + outputName + "." + extension;

		command = trimAudio.ffmpeg.getTrimCommand(trimAudio.context, inputPath, startTime,
				endTime, outputPath);
		try {
			Process process = new ProcessBuilder().command(command).start();
			if (trimAudio.sdkVersion >= Build.VERSION_CODES.KITKAT) {
				parseProgress(process.getErrorStream());
			} else {
				// The output is still read to its end, so a full pipe cannot stall ffmpeg.
				while (process.getErrorStream().read() != -1) {
				}
			}

			// Stays 1 when waitFor throws, so a failed wait is logged as a non-zero exit.
			int exitCode = 1;
			try {
				exitCode = process.waitFor();
				process.destroy();
			} catch (InterruptedException e) {
				outputPath = null;
				Log.e("SecondActivity", "Process interrupted!", e);
			} catch (Exception e) {
			}

			trimAudio.logExitCode(exitCode);

		} catch (Exception e) {
			outputPath = null;
			e.printStackTrace();
		}

		return outputPath;
	}

	protected void onTrimFinished(String result) {
		super.onPostExecute(result);

		trimAudio.releasePlayer();
		// A failure to dismiss, scan or open the output with MediaPlayer, including a null result,
		// marks the trim as failed.
		try {
			progressDialog.dismiss();
			progressDialog = null;
			new MediaScanner().scanFile(trimAudio.context, result, trimAudio.sdkVersion);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(result);
			player.release();
		} catch (Exception e) {
			result = null;
		}

		Intent intent = new Intent();
		if (result != null) {
			trimAudio.audioPath = result;
			intent.putExtra("audioPath", trimAudio.audioPath);
			trimAudio.setResult(trimAudio.RESULT_OK, intent);
		} else {
			// On failure the caller gets back the audioPath the activity already held.
			intent.putExtra("audioPath", trimAudio.audioPath);
			trimAudio.setResult(trimAudio.RESULT_CANCELED, intent);
		}
		trimAudio.finish();
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runTrim();
	}

	@Override
	protected void onPostExecute(Object result) {
		onTrimFinished((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built on the UI thread before runTrim starts; updateProgress needs it.
		progressDialog = new ProgressDialog(trimAudio);
		progressDialog.setTitle("Trimming Audio");
		if (trimAudio.sdkVersion >= Build.VERSION_CODES.KITKAT) {
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
		} else {
			progressDialog.setMessage("Please wait...");
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// The cast holds because parseProgress only publishes Integer arrays.
		updateProgress((Integer[]) values);
	}
}
