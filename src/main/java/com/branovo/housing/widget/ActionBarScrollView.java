package com.branovo.housing.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏随滚动渐显的页面所用的ScrollView（滚动通知见 NotifyingScrollView）。
 */
public class ActionBarScrollView extends NotifyingScrollView {

	public ActionBarScrollView(Context context) {
		super(context);
	}

	public ActionBarScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionBarScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
