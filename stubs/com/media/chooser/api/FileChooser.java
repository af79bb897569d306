// Stand-in for the media chooser library's FileChooser: choose() opens the system picker for an
// image; submit() resolves the picked Uri to a local file on a worker thread (a file: Uri as it
// is, a content: Uri copied into <external storage>/bichooser/) and tells the ChooserListener.
package com.media.chooser.api;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileChooser {

	/** The folder content: Uris are copied into, under external storage. */
	public static final String FOLDER_NAME = "bichooser";

	private final Activity activity;
	private final int requestCode;
	private final boolean localOnly;
	private ChooserListener listener;
	private String filePath;

	/**
	 * localOnly asks the picker for files already on the device.
	 */
	public FileChooser(Activity activity, int requestCode, boolean localOnly) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.localOnly = localOnly;
	}

	public void setChooserListener(ChooserListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts the system picker for one image; its result comes back to the activity's
	 * onActivityResult with this chooser's request code. The copy's path (without its extension,
	 * known only once a file is picked) is fixed here, so getFilePath can save it.
	 */
	public void choose() {
		filePath = new File(folder(), "chosen_" + System.currentTimeMillis()).getPath();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, localOnly);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The path this chooser copies to, as fixed by choose() or restored by reinitialize(); after a
	 * submit, the path of the chosen file.
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Restores the path a previous chooser saved with getFilePath, for a chooser rebuilt after its
	 * activity was recreated while the picker was open.
	 */
	public void reinitialize(String path) {
		filePath = path;
	}

	/**
	 * Resolves the picker's result on a worker thread, then calls onFileChosen with the local
	 * file, or onError with the reason when there is nothing usable.
	 */
	public void submit(final int requestCode, final Intent data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				resolve(requestCode, data);
			}
		}, "FileChooser").start();
	}

	private void resolve(int code, Intent data) {
		String path;
		try {
			if (code != requestCode) {
				throw new IOException("result for request " + code + ", not " + requestCode);
			}
			Uri uri = data == null ? null : data.getData();
			if (uri == null) {
				throw new IOException("no file was picked");
			}
			String scheme = uri.getScheme();
			if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				path = copy(uri);
			} else {
				throw new IOException("unsupported Uri " + uri);
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(e.getMessage());
			}
			return;
		}
		filePath = path;
		if (listener != null) {
			listener.onFileChosen(new ChosenFile(path));
		}
	}

	/** Copies the content to the chooser's path, taking the extension from its name or type. */
	private String copy(Uri uri) throws IOException {
		ContentResolver resolver = activity.getContentResolver();
		String base = filePath != null ? filePath
				: new File(folder(), "chosen_" + System.currentTimeMillis()).getPath();
		File target = new File(base + "." + extension(resolver, uri));
		File dir = target.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		InputStream in = resolver.openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		try {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			target.delete();
			throw e;
		} finally {
			in.close();
		}
		return target.getPath();
	}

	/** The extension of the content's display name, else the one for its MIME type, else "jpg". */
	private static String extension(ContentResolver resolver, Uri uri) {
		String name = null;
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
		} catch (RuntimeException e) {
			name = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (name == null) {
			name = uri.getLastPathSegment();
		}
		int dot = name == null ? -1 : name.lastIndexOf('.');
		if (dot >= 0 && dot < name.length() - 1) {
			return name.substring(dot + 1);
		}
		String type = resolver.getType(uri);
		String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
		return extension != null ? extension : "jpg";
	}

	private static File folder() {
		return new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
	}
}
