/*
 * A full-width popup that inflates the popupwindow layout and exposes its ListView for the caller
 * to fill and show. It is focusable and has a transparent background. A touch listener on the root
 * view closes the popup when a finger lifts at any height other than exactly the top edge of
 * pop_service_layout, and it consumes every touch it receives.
 */
package com.branovo.housing.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branovo.housing.R;

/**
 * 自定义弹窗
 * 
 *
 */
public class SelectPopupWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * Public so the creating screen can set the adapter and item listener on the list.
	 */
	public ListView lv_position;
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	public SelectPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow, null);
		
		lv_position = (ListView) mMenuView.findViewById(R.id.lv_position);

		// 设置SelectPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置SelectPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The section's top is relative to mMenuView, and event.getY() is relative to the
				// touched view, which is mMenuView, so both values share the same origin.
				int height = mMenuView.findViewById(R.id.pop_service_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					} else {
						if (y > height) {
							dismiss();
						}
					}
				}
				return true;
			}
		});

	}

}
