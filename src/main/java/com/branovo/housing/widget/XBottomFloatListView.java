package com.branovo.housing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * XListView，另带一个底部筛选栏：向下浏览时滑出隐藏，向上回滚时滑回。
 * 刷新头之后还有一个空白头，数据行从 position 2 开始。
 */
public class XBottomFloatListView extends XListView {

	private ViewGroup bottomBar;
	private float lastMoveY = -1;
	private boolean barHidden;

	public XBottomFloatListView(Context context) {
		super(context);
		init(context);
	}

	public XBottomFloatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XBottomFloatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View spacer = new View(context);
		spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(spacer, null, false);
	}

	public void setBottomBar(ViewGroup bar) {
		bottomBar = bar;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (bottomBar != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMoveY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastMoveY == -1) {
					lastMoveY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastMoveY;
				lastMoveY = ev.getRawY();
				if (deltaY < 0 && !barHidden) {
					barHidden = true;
					bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(200);
				} else if (deltaY > 0 && barHidden) {
					barHidden = false;
					bottomBar.animate().translationY(0).setDuration(200);
				}
				break;
			default:
				lastMoveY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
