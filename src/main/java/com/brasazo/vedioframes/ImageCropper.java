/*
 * Lets the user crop an image passed as the "imagePath" extra, at a fixed aspect ratio from
 * "aspectX" and "aspectY" (1:1 when absent). onCreate reads the EXIF rotation, fits the longer
 * side to the screen width, then decodes with a power-of-two sample size and scales and rotates in
 * one matrix pass before showing the result in a CropImageView. Load failures show a toast and
 * finish. Back press saves the whole loaded bitmap to a fixed file and returns its path with
 * RESULT_CANCELED, and onDestroy recycles both bitmaps.
 */
package com.brasazo.vedioframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropper extends Activity {

	int targetHeight;
	int targetWidth;
	int aspectX;
	int aspectY;
	CropImageView cropImageView;
	/**
	 * Set to the screen width in onCreate; computeCropSize fits the image's longer side to it.
	 */
	int maxDimension;
	int screenWidth;
	float rotation;
	int rotateStep = 90;
	Bitmap sourceBitmap = null;
	Bitmap resultBitmap = null;
	private TextView titleText, rotateText,cancelText,doneText;

	/**
	 * Maps the three rotate tags to clockwise degrees; any other orientation value, including
	 * mirrored ones, or a read failure gives 0.
	 */
	private float getExifRotation(String filePath) {
		float rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	/**
	 * Always writes DCIM/Public/cropImage.jpg at quality 100, overwriting the last one. Returns
	 * null if the write failed.
	 */
	String saveCroppedImage(Bitmap bitmap) {
		// The folder is created if missing; the mkdirs result is not checked, so a failure shows
		// up as a write error below.
		String root = Environment.getExternalStorageDirectory() + "/DCIM"
				+ File.separator + "Public";
		File myDir = new File(root);

		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		String filePath = myDir + File.separator + "cropImage.jpg";

		// try-with-resources closes the stream; any exception sets the returned path to null.
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
			filePath = null;
		}
		return filePath;
	}

	/**
	 * Decodes bounds only, then fits the longer side to maxDimension while keeping the ratio. A
	 * 4000×3000 image on a 1080-pixel screen has ratio 1.333 and gives 1080×810; a 3000×4000 image
	 * gives 810×1080; a square one takes the else branch and gives 1080×1080.
	 */
	private void computeCropSize(String filePath) {
		float width;
		float height;
		float aspectRatio;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		aspectRatio = o.outWidth / (float) o.outHeight;
		if (aspectRatio > 1) {
			width = maxDimension;
			height = width / aspectRatio;
		} else {
			height = maxDimension;
			width = height * aspectRatio;
		}
		// Casts truncate, so a 1080/1.6 = 675.0 height stays 675 but 1080/1.7 = 635.29 becomes
		// 635.
		targetWidth = (int) width;
		targetHeight = (int) height;
	}

	private Bitmap loadScaledBitmap(String filePath) {
		Bitmap bm = null;
		BitmapFactory.Options o;
		try {
			o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(filePath);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int width = o.outWidth;
			int height = o.outHeight;
			int scale = 1;
			int origTargetWidth = targetWidth;
			int origTargetHeight = targetHeight;
			// Halves while half the width is still above the target width; height is halved
			// alongside but never tested. For 4000 wide and a 1080 target: 2000 > 1080 so width
			// becomes 2000 and scale 2; 1000 ≤ 1080 stops, so scale stays 2.
			while (true) {
				if ((width / 2) <= origTargetWidth) {
					break;
				} else {
					width /= 2;
					height /= 2;
					scale *= 2;
				}
			}
			o.inJustDecodeBounds = false;
			o.inDither = false;
			o.inSampleSize = scale;
			o.inScaled = false;

			o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			in = new FileInputStream(filePath);
			Bitmap decoded = BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Scale factors use the halved width and height from the loop as the decoded size,
			// e.g. 1080/2000 = 0.54 and 810/1500 = 0.54. The rotation is applied after scaling, so
			// at 90 or 270 degrees the result's sides swap.
			Matrix m = new Matrix();
			m.postScale(origTargetWidth / (float) width, origTargetHeight
					/ (float) height);
			m.postRotate(rotation);
			bm = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(),
					m, true);
		} catch (IOException e1) {
		}
		return bm;
	}

	/**
	 * Null and already-recycled bitmaps are skipped, so each field can be passed safely even when
	 * it was never set.
	 */
	protected void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}

	@Override
	public void onBackPressed() {
		// The full loaded bitmap is saved, not a crop.
		String imagePath = saveCroppedImage(sourceBitmap);
		Intent cropIntent = new Intent();
		cropIntent.putExtra("imagePath", imagePath);
		// The path travels with RESULT_CANCELED and is null when saving failed.
		setResult(RESULT_CANCELED, cropIntent);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		LinearLayout doneButton = (LinearLayout) findViewById(R.id.cropDone);
		LinearLayout cancelButton = (LinearLayout) findViewById(R.id.cropCancel);
		LinearLayout rotateButton = (LinearLayout) findViewById(R.id.cropRotate);
		
		Typeface type = Typeface.createFromAsset(this.getAssets(),
				"fonts/Roboto-Light.ttf");
		
		titleText = (TextView)findViewById(R.id.cropimg);
		titleText.setTypeface(type);
		
		rotateText = (TextView)findViewById(R.id.textCropRotate);
		rotateText.setTypeface(type);
		
		cancelText = (TextView)findViewById(R.id.textCropCancel);
		cancelText.setTypeface(type);
		
		doneText = (TextView)findViewById(R.id.textCropDone);
		doneText.setTypeface(type);
		
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		maxDimension = screenWidth;
		String imagePath = null;
		try {
			imagePath = getIntent().getStringExtra("imagePath");
			// Both default to 1, so a caller sending neither gets a square crop window.
			aspectX = getIntent().getIntExtra("aspectX", 1);
			aspectY = getIntent().getIntExtra("aspectY", 1);
			// Rotation and crop size must be set before loadScaledBitmap, which reads rotation,
			// targetWidth and targetHeight. A null path skips loading and shows an empty crop view.
			if (imagePath != null) {
				rotation = getExifRotation(imagePath);
				computeCropSize(imagePath);
				sourceBitmap = loadScaledBitmap(imagePath);
				if (sourceBitmap == null) {
					Toast.makeText(getApplicationContext(),
							"Image format not supported", Toast.LENGTH_SHORT)
							.show();
					finish();
					return;
				}
			}
		} catch (OutOfMemoryError e) {
			Toast.makeText(getApplicationContext(),
					"Insufficient memory, please free some memory space",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Image format not supported", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropImageView.setVisibility(View.VISIBLE);
		cropImageView.setImageBitmap(sourceBitmap);
		cropImageView.setGuidelines(2);
		// A fixed ratio keeps the crop window at aspectX:aspectY while the user resizes it.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(aspectX, aspectY);
		
		rotateButton.setOnClickListener(new CropperRotateClickListener(this));
		doneButton.setOnClickListener(new CropSaveClickListener(this));
		cancelButton.setOnClickListener(new CropCancelClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from recycling is swallowed, so destruction always completes.
		try {
			recycleBitmap(sourceBitmap);
			recycleBitmap(resultBitmap);
		} catch (Exception e) {
		}

	}
}
