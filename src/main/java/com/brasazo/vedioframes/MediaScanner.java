package com.brasazo.vedioframes;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Tells the media store that a file was written or deleted, so galleries and pickers show its
 * current state.
 */
class MediaScanner {

	/**
	 * From API 19 the path is scanned through MediaScannerConnection; older devices get the
	 * scan-file broadcast. A null path throws, which the callers catch.
	 */
	public void scanFile(Context context, String path, int sdkVersion) {
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
		} else {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(new File(path))));
		}
	}
}
