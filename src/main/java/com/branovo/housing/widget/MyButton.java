package com.branovo.housing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 记着所在列表行位置的按钮，供多行共用的点击监听器区分是哪一行。
 */
public class MyButton extends Button {

	private int index;

	public MyButton(Context context) {
		super(context);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
