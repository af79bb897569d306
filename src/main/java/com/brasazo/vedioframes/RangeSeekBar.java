package com.brasazo.vedioframes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs on one line that select a range between a fixed minimum and maximum. The
 * thumbs are drawn circles; the min thumb never passes the max one. Values are kept as doubles
 * and handed out as T again (Integer, otherwise Double).
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Hears the selected values while the user drags a thumb.
     */
    public interface RangeValueListener<T> {
        void onValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int THUMB_NONE = 0, THUMB_MIN = 1, THUMB_MAX = 2, THUMB_EITHER = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final T absoluteMinValue;
    private final double absoluteMin, absoluteMax;
    private final float thumbRadius, lineHeight;
    // Positions of the thumbs from 0 (absolute minimum) to 1 (absolute maximum).
    private double normalizedMin = 0d, normalizedMax = 1d;
    private int pressedThumb = THUMB_NONE;
    private float downX;
    private RangeValueListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
    }

    public void setOnRangeSeekBarChangeListener(RangeValueListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Moves the min thumb to value, no further than the max thumb. The listener is not called.
     */
    public void setSelectedMinValue(T value) {
        normalizedMin = Math.max(0d, Math.min(valueToNormalized(value), normalizedMax));
        invalidate();
    }

    /**
     * Moves the max thumb to value, no further than the min thumb. The listener is not called.
     */
    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.min(1d, Math.max(valueToNormalized(value), normalizedMin));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the width it is offered and the height of a thumb with some room around it.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = (int) (thumbRadius * 3);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(normalizedMin);
        float maxX = normalizedToScreen(normalizedMax);

        // The whole line in grey, the selected part over it in colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius,
                centerY + lineHeight / 2, paint);
        paint.setColor(Color.rgb(51, 181, 229));
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == THUMB_MIN);
        drawThumb(canvas, maxX, centerY, pressedThumb == THUMB_MAX);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? Color.rgb(51, 181, 229) : Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight / 2);
        paint.setColor(Color.rgb(51, 181, 229));
        canvas.drawCircle(x, y, thumbRadius - lineHeight / 4, paint);
    }

    /**
     * A press on or near a thumb picks it up; the listener hears the values on every move and on
     * release. While disabled the bar ignores touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            pressedThumb = thumbAt(x);
            if (pressedThumb == THUMB_NONE) {
                return false;
            }
            downX = x;
            invalidate();
            return true;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            if (pressedThumb == THUMB_NONE) {
                return false;
            }
            // Two thumbs on one spot: the first move decides, left takes min, right takes max.
            if (pressedThumb == THUMB_EITHER && x != downX) {
                pressedThumb = x < downX ? THUMB_MIN : THUMB_MAX;
            }
            moveThumb(x);
            if (listener != null) {
                listener.onValuesChanged(this, normalizedToValue(normalizedMin),
                        normalizedToValue(normalizedMax));
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                pressedThumb = THUMB_NONE;
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_CANCEL:
            pressedThumb = THUMB_NONE;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * The thumb within reach of x (twice its radius), the nearer one if both are.
     */
    private int thumbAt(float x) {
        float minDistance = Math.abs(x - normalizedToScreen(normalizedMin));
        float maxDistance = Math.abs(x - normalizedToScreen(normalizedMax));
        float reach = thumbRadius * 2;
        if (minDistance > reach && maxDistance > reach) {
            return THUMB_NONE;
        }
        if (minDistance == maxDistance) {
            return THUMB_EITHER;
        }
        return minDistance < maxDistance ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x) {
        double normalized = screenToNormalized(x);
        if (pressedThumb == THUMB_MIN) {
            normalizedMin = Math.min(normalized, normalizedMax);
        } else if (pressedThumb == THUMB_MAX) {
            normalizedMax = Math.max(normalized, normalizedMin);
        }
    }

    private float normalizedToScreen(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        float lineWidth = getWidth() - 2 * thumbRadius;
        if (lineWidth <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / lineWidth));
    }

    private double valueToNormalized(T value) {
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        return (T) Double.valueOf(value);
    }
}
