/*
 * Shows a grid of theme recommendations and reports taps to a Handler owned by the host. The list
 * and handler come in through a constructor. onCreateView swaps a null list for an empty one,
 * finds the views, and then initDataForTheme binds the adapter. A non-empty list is stored in
 * BaseApplication.themeList, which acts as a shared cache, and the cached list is shown when the
 * passed list is empty. A tap sends a message with what set to 1 and the grid position under
 * "POS".
 */
package com.branovo.housing.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.ThemeGridViewAdapter;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.response.recommendResp.RecommendBeanResp;
import com.branovo.housing.widget.GridViewInScroll;

import java.util.ArrayList;

/**
 * 主题Fragment
 * 
 */
public class ThemeFragment extends BaseFragment {

	private GridViewInScroll gd_themeGridView;
	private ThemeGridViewAdapter themeGridViewAdapter;
	/**
	 * Null when the no-argument constructor is used; onCreateView then substitutes an empty list.
	 */
	public ArrayList<RecommendBeanResp> themeList;// 数据来源，创建的时候传入
	private ScrollView scroll_theme;

	/**
	 * Target for tap messages; when it is null, taps are dropped.
	 */
	private Handler handler;

	// 传值方式
	public ThemeFragment(Handler handler) {
		this.handler = handler;
	}

	public ThemeFragment() {

	}

	// 传值方式
	public ThemeFragment(ArrayList<RecommendBeanResp> themeList, Handler handler) {
		this.themeList = themeList;
		this.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View themeView = inflater.inflate(R.layout.fragment_theme, null, false);
		if (themeList == null) themeList = new ArrayList<RecommendBeanResp>();
		initThemeFragment(themeView);
		initDataForTheme();
		return themeView;
	}

	private void initThemeFragment(View fatherView) {
		scroll_theme = (ScrollView) fatherView.findViewById(R.id.scroll_theme);

		// 布局完成后滚动到顶部
		scroll_theme.post(new Runnable() {
			@Override
			public void run() {
				scroll_theme.scrollTo(0, 0);
			}
		});
		gd_themeGridView = (GridViewInScroll) fatherView
				.findViewById(R.id.gv_theme);
	}

	public void initDataForTheme() {
		if (themeList.size() != 0) {
			BaseApplication.themeList = themeList;
		}
		// Example: when an empty list is passed and the cache already holds five items, the
		// adapter shows those five cached items. When both lists are empty, the empty passed list
		// is bound.
		if (BaseApplication.themeList.size() != 0) { // 获取缓存中的数据
			themeGridViewAdapter = new ThemeGridViewAdapter(getActivity(),
					BaseApplication.themeList);
		} else {
			themeGridViewAdapter = new ThemeGridViewAdapter(getActivity(),
					themeList);
		}

		if (gd_themeGridView != null) {// 防止空指针异常。
			gd_themeGridView.setAdapter(themeGridViewAdapter);
			gd_themeGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The position is the grid index in whichever list the adapter
							// received, either the cached list or the passed one.
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putInt("POS", position);
							msg.setData(data);
							msg.what = 1;
							if (handler != null) handler.sendMessage(msg);
						}
					});
		}
	}

}
