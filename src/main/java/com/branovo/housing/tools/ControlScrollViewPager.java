/*
 * A ViewPager meant for a vertically scrolling parent. On each touch-down it asks the parent not
 * to intercept, so horizontal swipes stay with the pager. It hands the gesture back only once
 * movement is clearly vertical, or when the gesture ends. The down coordinates are kept between
 * events for that comparison.
 */
package com.branovo.housing.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在可上下滚动的容器里的ViewPager：横向拖动时不让外层容器抢走触摸事件，纵向拖动才交给外层。
 */
public class ControlScrollViewPager extends ViewPager {

	/**
	 * The platform's drag threshold in pixels for this display density; smaller moves count as
	 * taps.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;

	public ControlScrollViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Must happen on every down, because the flag is cleared at the end of each gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// Vertical drag wins only past the slop and ahead of the horizontal distance: with
			// slop 16, dx 5 and dy 30 release the parent, while dx 40 and dy 30 do not. Once
			// released, the pager does not reclaim the gesture.
			if (dy > touchSlop && dy > dx) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// Always forwarded, so the pager still gets every event for its own paging.
		return super.dispatchTouchEvent(ev);
	}
}
