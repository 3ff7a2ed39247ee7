package com.branovo.housing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择条，刻度 0..7 共 8 档；两个滑块不能重合，松手时对齐到最近的刻度。
 */
public class SeekBarPressure extends View {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int mprogressLow,
				int mprogressHigh, double max, double min);
	}

	private static final int MIN = 0;
	private static final int MAX = 7;

	private OnSeekBarChangeListener listener;
	private double progressLow = MIN;
	private double progressHigh = MAX;
	private int draggingThumb;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		listener = l;
	}

	/** 代码设值时先设低端、再设高端（PriceActivity）：只有设高端时通知监听器，两端都已到位 */
	public void setProgressLowInt(int progress) {
		progressLow = Math.max(MIN, Math.min(progress, MAX - 1));
		if (progressHigh <= progressLow) {
			progressHigh = progressLow + 1;
		}
		invalidate();
	}

	public void setProgressHighInt(int progress) {
		progressHigh = Math.min(MAX, Math.max(progress, (int) progressLow + 1));
		notifyChanged();
	}

	private float thumbRadius() {
		return 12 * density;
	}

	private float trackLeft() {
		return getPaddingLeft() + thumbRadius();
	}

	private float trackWidth() {
		return getWidth() - getPaddingRight() - thumbRadius() - trackLeft();
	}

	private float xOf(double progress) {
		return (float) (trackLeft() + trackWidth() * (progress - MIN) / (MAX - MIN));
	}

	private double progressOf(float x) {
		double p = MIN + (x - trackLeft()) / trackWidth() * (MAX - MIN);
		return Math.max(MIN, Math.min(MAX, p));
	}

	private void notifyChanged() {
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, progressLow, progressHigh, (int) Math.round(progressLow),
					(int) Math.round(progressHigh), MAX, MIN);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (thumbRadius() * 2 + 16 * density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(4 * density);
		paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, paint);
		for (int i = MIN; i <= MAX; i++) {
			canvas.drawCircle(xOf(i), cy, 3 * density, paint);
		}
		paint.setColor(Color.rgb(0x2B, 0xB1, 0xF0));
		canvas.drawLine(xOf(progressLow), cy, xOf(progressHigh), cy, paint);
		drawThumb(canvas, xOf(progressLow), cy);
		drawThumb(canvas, xOf(progressHigh), cy);
	}

	private void drawThumb(Canvas canvas, float x, float cy) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(x, cy, thumbRadius(), paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.rgb(0x2B, 0xB1, 0xF0));
		canvas.drawCircle(x, cy, thumbRadius(), paint);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			draggingThumb = Math.abs(x - xOf(progressLow)) <= Math.abs(x - xOf(progressHigh)) ? 1 : 2;
			if (draggingThumb == 1 && progressLow == progressHigh - 1 && x > xOf(progressHigh)) {
				draggingThumb = 2;
			}
			getParent().requestDisallowInterceptTouchEvent(true);
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveThumb(x);
			if (draggingThumb == 1) {
				progressLow = Math.round(progressLow);
			} else if (draggingThumb == 2) {
				progressHigh = Math.round(progressHigh);
			}
			draggingThumb = 0;
			notifyChanged();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		double p = progressOf(x);
		if (draggingThumb == 1) {
			progressLow = Math.min(p, progressHigh - 1);
		} else if (draggingThumb == 2) {
			progressHigh = Math.max(p, progressLow + 1);
		}
		notifyChanged();
	}
}
