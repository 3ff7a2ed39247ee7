package com.branovo.housing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 把图片裁成椭圆显示的ImageView（房屋详情的地图缩略图）。
 */
public class OvalImage extends ImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public OvalImage(Context context) {
		super(context);
	}

	public OvalImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OvalImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addOval(bounds, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
