package com.brasazo.vedioframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A photo slot's picture. It fills the slot and draws the bitmap, at first centred at its own
 * size; one finger moves it, two fingers pinch-zoom and rotate it about its centre. A null
 * bitmap draws nothing.
 */
public class SandboxView extends View {

	/**
	 * TouchPointTracker indexes its arrays by pointer id, and Android's ids run from 0 to 31.
	 */
	private static final int MAX_POINTERS = 32;

	private final Bitmap bitmap;
	private final Matrix transform = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final TouchPointTracker touchTracker = new TouchPointTracker(MAX_POINTERS);

	/** Where the bitmap's centre is drawn, in view pixels. */
	private final Vector2 position = new Vector2();
	private float scale = 1;
	/** Rotation in degrees. */
	private float angle = 0;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The first layout puts the picture in the middle; later size changes (borders) move it by
	 * half the change, so it keeps its place relative to the centre.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		position.add(new Vector2((w - oldw) / 2f, (h - oldh) / 2f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		transform.reset();
		transform.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		transform.postScale(scale, scale);
		transform.postRotate(angle);
		transform.postTranslate(position.getX(), position.getY());
		canvas.drawBitmap(bitmap, transform, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchTracker.update(event);
		// Only moves change the picture: after a finger goes up the tracker still holds the
		// other finger's last movement, which must not be applied again.
		if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_MOVE) {
			return true;
		}

		if (touchTracker.isActive(0) && touchTracker.isActive(1)) {
			// Current and previous vector between the two fingers: the change of its length
			// zooms, the change of its direction rotates.
			Vector2 current = touchTracker.getDelta(0, 1);
			Vector2 previous = touchTracker.getPinchVector(0, 1);
			if (previous.length() > 0) {
				scale *= current.length() / previous.length();
			}
			angle += (float) Math.toDegrees(Vector2.angleBetween(previous, current));
		} else {
			// Zero when the first finger is not down.
			position.add(touchTracker.getMovement(0));
		}

		invalidate();
		return true;
	}
}
