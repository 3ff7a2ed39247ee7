/*
 * Wraps XListView with load-more enabled from construction, and adapts its listener interface to
 * the two-method OnRefreshListener.
 */
package com.branovo.housing.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.branovo.housing.widget.XListView;

/**
 * 下拉刷新、滑到底部加载更多的ListView；completeRefresh() 同时结束两种状态。
 */
public class RefreshListView extends XListView {

	public interface OnRefreshListener {
		void onPullRefresh();

		void onLoadingMore();
	}

	public RefreshListView(Context context) {
		super(context);
		setPullLoadEnable(true);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnable(true);
	}

	/**
	 * Replaces any listener set earlier. Pull-down maps to onPullRefresh and reaching the end maps
	 * to onLoadingMore.
	 */
	public void setOnRefreshListener(final OnRefreshListener l) {
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				l.onPullRefresh();
			}

			@Override
			public void onLoadMore() {
				l.onLoadingMore();
			}
		});
	}

	/**
	 * Call after either kind of load finishes; it stops both states and updates the shown refresh
	 * time.
	 */
	public void completeRefresh() {
		stopRefresh();
		stopLoadMore();
		setRefreshTime();
	}
}
