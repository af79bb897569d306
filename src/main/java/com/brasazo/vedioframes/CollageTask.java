package com.brasazo.vedioframes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Renders the collage with one ffmpeg run off the UI thread: a 15 second H.264 video without
 * sound, of the background colour, with each filled slot's photo or looping video on the
 * rectangle that slot has in layoutone. It then opens AddAudio on the result, or tells the user
 * that it failed.
 */
class CollageTask extends AsyncTask {

	List<String> command = null;

	final SecondActivity activity;
	private int size;
	private String[] paths;
	private String backColor;
	private String outputPath;
	/**
	 * x, y, width and height of each filled slot in output pixels; null for an empty slot.
	 */
	private int[][] slotRects = new int[5][];

	/**
	 * Runs on the UI thread after layout, so the slot rectangles are read here. Null paths are
	 * empty slots. backColor is "#RRGGBB".
	 */
	public CollageTask(SecondActivity secondActivity, int size, String path1, String path2,
			String path3, String path4, String path5, String backColor) {

		activity = secondActivity;
		// libx264 needs even sides for yuv420p, so an odd size loses its last pixel.
		this.size = size - size % 2;
		this.paths = new String[] { path1, path2, path3, path4, path5 };
		this.backColor = backColor;

		View root = activity.findViewById(R.id.layoutone);
		View[] slots = { activity.slotLayout1, activity.slotLayout2, activity.slotLayout3,
				activity.slotLayout4, activity.slotLayout5 };
		for (int i = 0; i < 5; i++) {
			if (paths[i] != null) {
				slotRects[i] = getSlotRect(root, slots[i]);
			}
		}
	}

	/**
	 * The slot's position is the sum of the offsets of it and its parents up to root. Positions
	 * and sizes are scaled from root's size on screen to the output size; both edges are scaled,
	 * so neighbouring slots keep the same gap.
	 */
	private int[] getSlotRect(View root, View slot) {
		int left = 0, top = 0;
		for (View v = slot; v != root; v = (View) v.getParent()) {
			left += v.getLeft();
			top += v.getTop();
		}
		float scaleX = (float) size / root.getWidth();
		float scaleY = (float) size / root.getHeight();
		int x = Math.round(left * scaleX);
		int y = Math.round(top * scaleY);
		int w = Math.round((left + slot.getWidth()) * scaleX) - x;
		int h = Math.round((top + slot.getHeight()) * scaleY) - y;
		return new int[] { x, y, w, h };
	}

	/**
	 * Each "time=HH:MM:SS.ss" value on ffmpeg's stderr becomes a percentage of 15 seconds.
	 */
	@SuppressWarnings("resource")
	private void parseProgress(InputStream inputStream) {
		try {
			Scanner sc = new Scanner(inputStream);
			final String timePattern = "(?<=time=)\\d+:\\d+:[\\d.]+";
			double dur = 15;
			for (String match; (match = sc.findWithinHorizon(timePattern, 0)) != null;) {
				String timeParts[] = match.split(":");
				int seconds = Integer.parseInt(timeParts[0]) * 3600
						+ Integer.parseInt(timeParts[1]) * 60;
				double currentSeconds = Double.parseDouble(timeParts[2]) + seconds;
				final double progress = currentSeconds / dur;
				publishProgress(new Integer[] { (int) (progress * 100) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Input 0 is the background. A video slot (told by its extension, as isVideoFile does) loops
	 * and is turned by its filter in slotPaths; -noautorotate stops ffmpeg from also applying the
	 * rotation metadata, so it is turned once. Any other slot is the PNG snapshot, a still for the
	 * whole video. Each is scaled to cover its rectangle, cut to it around the centre and laid
	 * over the result so far. Overlaying in yuv444 and cropping exactly keep odd positions and
	 * sizes, which yuv420p would round down to even.
	 */
	protected String runCollage() {
		outputPath = activity.outputPath;

		command = new ArrayList<String>();
		command.add(activity.ffmpeg.getFfmpegPath());
		command.add("-nostdin");
		command.add("-y");
		command.add("-f");
		command.add("lavfi");
		command.add("-i");
		command.add("color=c=0x" + backColor.substring(1) + ":s=" + size + "x" + size + ":d=15");

		StringBuilder filter = new StringBuilder();
		String last = "[0:v]";
		int input = 0;
		for (int i = 0; i < 5; i++) {
			if (paths[i] == null) {
				continue;
			}
			input++;
			String rotation = "";
			if (activity.isVideoFile(paths[i])) {
				command.add("-noautorotate");
				command.add("-stream_loop");
				command.add("-1");
				rotation = activity.slotPaths[i];
			} else {
				command.add("-loop");
				command.add("1");
				command.add("-t");
				command.add("15");
			}
			command.add("-i");
			command.add(paths[i]);

			int[] r = slotRects[i];
			if (filter.length() > 0) {
				filter.append(";");
			}
			filter.append("[" + input + ":v]" + rotation + "scale=" + r[2] + ":" + r[3]
					+ ":force_original_aspect_ratio=increase,crop=" + r[2] + ":" + r[3]
					+ ":exact=1[s" + input + "];");
			filter.append(last + "[s" + input + "]overlay=" + r[0] + ":" + r[1]
					+ ":format=yuv444[o" + input + "]");
			last = "[o" + input + "]";
		}

		command.add("-filter_complex");
		command.add(filter.toString());
		command.add("-map");
		command.add(last);
		command.add("-c:v");
		command.add("libx264");
		command.add("-pix_fmt");
		command.add("yuv420p");
		command.add("-an");
		command.add("-t");
		command.add("15");
		command.add(outputPath);

		try {
			Process p = new ProcessBuilder().command(command).start();
			if (activity.sdkVersion >= Build.VERSION_CODES.KITKAT) {
				parseProgress(p.getErrorStream());
			} else {
				// The output is still read to its end, so a full pipe cannot stall ffmpeg.
				while (p.getErrorStream().read() != -1) {
				}
			}

			int exitCode = 1;

			try {
				exitCode = p.waitFor();
				p.destroy();
			} catch (InterruptedException e) {
				Log.e("SecondActivity", "Process interrupted!", e);
			} catch (Exception e) {
			}

			Log.i("exit code >>>>>>>>..", "" + exitCode);
			// Anything but a clean exit, an interrupted wait included, leaves no usable video.
			if (exitCode != 0) {
				new File(outputPath).delete();
				outputPath = null;
			}

		} catch (Exception e) {
			outputPath = null;
			e.printStackTrace();
		}
		return outputPath;
	}

	/**
	 * Runs on the UI thread. The interstitial is shown after AddAudio is started, so it comes up
	 * over AddAudio and closing it leaves the user there.
	 */
	protected void onCollageFinished(String result) {
		super.onPostExecute(result);

		activity.progressDialog.dismiss();

		if (result != null) {
			try {
				new MediaScanner().scanFile(activity.context, result, activity.sdkVersion);
			} catch (Exception e) {

			}

			Intent intent = new Intent(activity.context, AddAudio.class);
			Bundle b = new Bundle();
			b.putString("filepath", result);
			intent.putExtras(b);
			activity.startActivity(intent);

			// The ad may never have been created, as in onStart.
			try {
				if (activity.interstitialAd.isLoaded()) {
					activity.interstitialAd.show();
				}
			} catch (Exception e) {
			}
		} else {
			activity.showMessageDialog("Problem while creating the video..");
		}
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		activity.progressDialog.setProgress(values[0]);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// execute() is called without arguments, so params is an empty Object[] and is not used.
		return runCollage();
	}

	@Override
	protected void onPostExecute(Object result) {
		onCollageFinished((String) result);
	}

	/**
	 * The dialog lives on the activity, which dismisses it on Back and in onDestroy when it
	 * cancels this task.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("Creating Video");
		if (activity.sdkVersion >= Build.VERSION_CODES.KITKAT) {
			activity.progressDialog.setMax(100);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		} else {
			activity.progressDialog.setMessage("Please wait...");
		}
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateProgress((Integer[]) values);
	}
}
