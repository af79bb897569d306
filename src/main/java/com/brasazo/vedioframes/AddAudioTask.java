/*
 * Runs ffmpeg in the background to put the chosen audio into the video, then checks the output on
 * the UI thread and opens the player screen. State lives on the activity: the constructor stores
 * the temp paths there, onPreExecute builds the progress dialog there, and the static
 * lastOutputPath and sharedVideoPath are set or cleared as the run succeeds or fails. The untyped
 * AsyncTask callbacks forward to typed helpers: doInBackground to runAddAudio, onProgressUpdate to
 * updateProgress and onPostExecute to onAddAudioFinished.
 */
package com.brasazo.vedioframes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.VideoWithNativeAd;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

class AddAudioTask extends AsyncTask {

	List<String> command = null;

	final AddAudio activity;

	public AddAudioTask(AddAudio addAudio, String audioTemp, String videoTemp) {
		
		activity = addAudio;
		activity.audioPathTemp = audioTemp;
		activity.videoPathTemp = videoTemp;
		
	}

		/**
		 * Reads ffmpeg's stderr until it closes and turns each time=H:M:S value into a percentage
		 * of a fixed 15 seconds, the same length passed to the add-audio command. For example,
		 * time=00:00:03.00 gives 3 / 15 and is published as 20.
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
		 * With no audio chosen, skips ffmpeg, clears sharedVideoPath and returns the video path
		 * unchanged. Otherwise returns the new output path, or null if the process could not be
		 * started or the wait was interrupted.
		 */
		protected String runAddAudio(String... params) {
			String result;
			if (activity.audioPathTemp != null) {
				
				// The file name is the current time in whole seconds, so two runs in the same
				// second write to the same file.
				AddAudio.lastOutputPath = activity.framesDirectory + System.currentTimeMillis()/1000 + ".mp4";
				
				command = activity.ffmpeg.getAddAudioCommand(activity.context,
						activity.audioPathTemp, 15, activity.videoPathTemp,
						AddAudio.lastOutputPath);
				try {
					Process p = new ProcessBuilder().command(command).start();
					if (activity.sdkVersion >= Build.VERSION_CODES.KITKAT) {
						parseProgress(p.getErrorStream());
					} else {
						// The output is still read to its end, so a full pipe cannot stall ffmpeg.
						while (p.getErrorStream().read() != -1) {
						}
					}

					// Stays 1 when waitFor throws, so a failed wait is logged as a non-zero exit.
					int exitCode = 1;

					try {
						exitCode = p.waitFor();
						p.destroy();
					} catch (InterruptedException e) {
						AddAudio.lastOutputPath = null;
						Log.e("SecondActivity", "Process interrupted!", e);
					} catch (Exception e) {
					}

					activity.logExitCode(exitCode);

				} catch (Exception e) {
					AddAudio.lastOutputPath = null;
					e.printStackTrace();
				}
				result = AddAudio.lastOutputPath;
			} else {
				AddAudio.sharedVideoPath = null;
				result = activity.videoPathTemp;
			}
			return result;
		}

		protected void onAddAudioFinished(String result) {
			// Calls AsyncTask's own onPostExecute, because the override below would call back into
			// this method.
			super.onPostExecute(result);
				
			activity.progressDialog.dismiss();
			try {
				// Scanner failures are ignored; the probe below decides whether the run succeeded.
				new MediaScanner().scanFile(activity.context, result, activity.sdkVersion);
			} catch (Exception e) {
				
			}
			
			try {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				// A null or unreadable path throws here, which sends the flow to the failure
				// branch and deletes the output file.
				retriever.setDataSource(result);
				retriever.release();
			} catch (Exception e) {
				if (AddAudio.lastOutputPath != null) {
					File f = new File(AddAudio.lastOutputPath);
					f.delete();
				}
				result = null;
			}
			
			if(result != null){
				
				Intent intent = new Intent(activity.context, VideoWithNativeAd.class);
	    		Bundle b = new Bundle();
	    		b.putString("filepath", result);
	    		b.putString("nativeAd1", "");
				b.putString("nativeAd2", "");
				intent.putExtras(b);
				activity.startActivity(intent);
				
			}else{

				// On failure, clears the shared paths and opens the player with the activity's
				// original videoPath instead.
				AddAudio.sharedVideoPath = null;
				activity.audioPath = null;
				AddAudio.lastOutputPath = null;
				
				Intent intent = new Intent(activity.context, VideoWithNativeAd.class);
				
	    		Bundle b = new Bundle();
	    		b.putString("filepath", activity.videoPath);
	    		
	    		b.putString("nativeAd1", "");
				b.putString("nativeAd2", "");
				
				intent.putExtras(b);
				activity.startActivity(intent);
				
				Toast.makeText(
						activity.context,
						"Problem while adding audio..",
						Toast.LENGTH_SHORT).show();
			}
		}

		protected void updateProgress(Integer... values) {
			super.onProgressUpdate(values);
			activity.progressDialog.setProgress(values[0]);
		}

		/*
		 * executes in a separate thread
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			return runAddAudio();
		}

		/*
		 * executed after background process has been completed
		 * on the main UI thread
		 */
		@Override
		protected void onPostExecute(Object result) {
			onAddAudioFinished((String) result);
		}

		/*
		 * executed before background process is started
		 * on the main UI thread
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Stored on the activity so that updateProgress and onAddAudioFinished can reach it.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle("Adding Audio");
			// Only KitKat and later get a percentage bar, matching the branch in runAddAudio that
			// parses progress.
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
			// The cast holds because parseProgress only publishes Integer arrays.
			updateProgress((Integer[]) values);
		}
	}
