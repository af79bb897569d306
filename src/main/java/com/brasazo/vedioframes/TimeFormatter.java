/*
 * Turns a duration in milliseconds into H:M:SS or M:SS text.
 */
package com.brasazo.vedioframes;

public class TimeFormatter {

	/**
	 * For example, 3725000 ms gives "1:2:05". Minutes are never padded, and hours appear only when
	 * nonzero.
	 */
	public String formatTime(long duration) {
		int hours = (int) (duration / (3600 * 1000));
		int minutes = (int) ((duration % (3600 * 1000)) / (60 * 1000));
		int seconds = (int) (((duration % (3600 * 1000)) % (60 * 1000)) / 1000);

		String h = "";
		if (hours > 0) {
			h = hours + ":";
		}

		String m = minutes + "";

		String s = "";
		if (seconds < 10) {
			s = "0" + seconds;
		} else {
			s = seconds + "";
		}

		return h + m + ":" + s;
	}
	
}
