package com.branovo.housing.widget.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.branovo.housing.widget.SelectableRoundedImageView;

/**
 * 四角都是圆角的ImageView。
 */
public class RoundedImageView extends SelectableRoundedImageView {

	private static final float CORNER_RADIUS_DP = 8;

	public RoundedImageView(Context context) {
		super(context);
		setCornerRadiiDP(CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCornerRadiiDP(CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP);
	}
}
