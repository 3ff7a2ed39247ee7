/*
 * Shows two recommendation pages, themes and features, in a ViewPager kept in step with a
 * two-button RadioGroup, and opens SearchActivity when an item is picked. Data comes from the
 * lists cached in BaseApplication, or from the RECOMMEND endpoint when either list is empty. In
 * that case a background thread loop asks the handler to fetch every 10 seconds until both lists
 * are filled or the view is destroyed. The handler is also given to both child fragments, and its
 * messages 1 and 2 turn a picked position into a search.
 */
package com.branovo.housing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.branovo.housing.R;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.adapter.RecommendPagerAdapter;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.recommendResp.RecommendResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.http.Header;

public class RecommendFragment extends BaseFragment {

	private ViewPager recommendPager;
	private RadioGroup group_choice;
	private RadioButton rb_choice_feature;
	private RadioButton rb_choice_theme;
	private RecommendPagerAdapter pagerAdapter;
	private ArrayList<BaseFragment> fragList;
	private ThemeFragment tfrag;
	private FeatureFragment ffrag;
	private RelativeLayout rel_recoment_bar;
	/**
	 * Written on the main thread in onCreateView and onDestroyView and read by the retry thread,
	 * so it is volatile.
	 */
	private volatile boolean retryStopped;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View recommendView = inflater.inflate(R.layout.fragment_recommend, null, false);
		rel_recoment_bar = (RelativeLayout) recommendView.findViewById(R.id.rel_recoment_bar);
		initRecommendFrag(recommendView);

		fragList = new ArrayList<BaseFragment>();
		// Both cached lists must be non-empty to skip the network; if either is empty, the
		// children start without data and the retry loop fills them later.
		if (BaseApplication.themeList.size() != 0 && BaseApplication.featureList.size() != 0) {
			rel_recoment_bar.setVisibility(View.GONE);

			tfrag = new ThemeFragment(BaseApplication.themeList, handler);
			ffrag = new FeatureFragment(BaseApplication.featureList, handler);
		} else {
			rel_recoment_bar.setVisibility(View.VISIBLE);

			tfrag = new ThemeFragment(handler);
			ffrag = new FeatureFragment(handler);
			
			// Reset before starting the loop, because onDestroyView sets it to true and a view
			// created again must be able to retry.
			retryStopped = false;
			retryGetData();
		}
		fragList.add(tfrag);
		fragList.add(ffrag);
		pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(),
				fragList);
		recommendPager.setAdapter(pagerAdapter);
		recommendPager.setCurrentItem(0);
		recommendPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Radio child index is taken as the page index, so the group's children must be
				// ordered theme then feature, matching fragList.
				RadioButton radioButton = (RadioButton) group_choice
						.getChildAt(position);
				radioButton.setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		group_choice
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Swaps both button backgrounds so the checked side looks selected, then
						// moves the pager to the matching page (theme 0, feature 1).
						switch (checkedId) {
						case R.id.rb_choice_theme:
							rb_choice_theme
									.setBackgroundResource(R.drawable.bg_recommend_title);
							rb_choice_feature
									.setBackgroundResource(R.drawable.bg_recommend_title_right_no);
							recommendPager.setCurrentItem(0);
							break;
						case R.id.rb_choice_feature:
							rb_choice_theme
									.setBackgroundResource(R.drawable.bg_recommend_title_no);
							rb_choice_feature
									.setBackgroundResource(R.drawable.bg_recommend_title_right_yes);
							recommendPager.setCurrentItem(1);
							break;
						default:
							break;
						}
					}
				});

		return recommendView;
	}

	/** recommend fragment */
	private void initRecommendFrag(View rootView) {
		recommendPager = (ViewPager) rootView
				.findViewById(R.id.pager_recommend);
		group_choice = (RadioGroup) rootView.findViewById(R.id.group_choice);
		rb_choice_theme = (RadioButton) rootView
				.findViewById(R.id.rb_choice_theme);
		rb_choice_feature = (RadioButton) rootView
				.findViewById(R.id.rb_choice_feature);
		// Starting backgrounds match page 0, the theme page, selected in onCreateView.
		rb_choice_theme.setBackgroundResource(R.drawable.bg_recommend_title);
		rb_choice_feature
				.setBackgroundResource(R.drawable.bg_recommend_title_right_no);
	}

	// 推荐页面数据
	private void getData() {
		// With no network only a toast is shown and the bar keeps its current visibility; the
		// retry loop will try again after its sleep.
		if (!Utils.checkNetworkConnection(activity)) {
			MyToast.shortToast(activity, "当前无网络，请检查重试");
		} else {
			// Hidden while the request runs and shown again on any failure or non-200 status.
			rel_recoment_bar.setVisibility(View.GONE);

			ApiProvider.recList(UrlConstants.RECOMMEND,
					new BaseCallback<RecommendResp>(RecommendResp.class) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								RecommendResp recResp) {
							if (statusCode == 200) {
								if (recResp != null) {
									rel_recoment_bar.setVisibility(View.GONE);

									//主题
									BaseApplication.themeList.clear();
									// The shared lists are cleared and refilled in place, and each
									// child then gets the same list object before it rebuilds its
									// views.
									BaseApplication.themeList.addAll(recResp.getJresult().getThemePicList());
									tfrag.themeList = BaseApplication.themeList;
									tfrag.initDataForTheme();
									//特色
									BaseApplication.featureList.clear();
									BaseApplication.featureList.addAll(recResp.getJresult().getPicList());
									ffrag.featureList = BaseApplication.featureList;
									ffrag.initDataForFeature();
									
								} else {
									rel_recoment_bar.setVisibility(View.VISIBLE);
								}
							} else {
								rel_recoment_bar.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String errorInfo) {
							// A visible bar marks failure; the retry loop keeps calling until both
							// lists have data.
							rel_recoment_bar.setVisibility(View.VISIBLE);
						}
					});
		}
	}

	/**
	 * Each run posts one fetch (message 0), waits 10 seconds, then starts a new thread if data is
	 * still missing and retrying was not stopped, so fetches repeat about every 10 seconds.
	 */
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);

			try {
				Thread.sleep(10000);// 10秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Checked after the sleep, so a view destroyed during the wait stops the chain here.
			if (!retryStopped && (BaseApplication.themeList.size() == 0
					|| BaseApplication.featureList.size() == 0)) {
				retryGetData();
			}
		}
	}

	/**
	 * Messages: 0 runs getData unless stopped; 1 and 2 read an int "POS" from the bundle and index
	 * themeList or featureList, so a position beyond the list size throws.
	 */
	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!retryStopped) {
					getData();
				}
				break;
			case 1:// 主题
				int posForTheme = msg.getData().getInt("POS");
				int themeForTheme = BaseApplication.themeList.get(posForTheme)
						.getTheme();
				String themeTitle = BaseApplication.themeList.get(posForTheme)
						.getTitle();

				Intent themeIntent = new Intent(getActivity(),
						SearchActivity.class);
				themeIntent.putExtra("THEME", themeForTheme);
				themeIntent.putExtra("TITLE", themeTitle);
				// FLAG 1 goes with both pick kinds; the theme extras use the keys THEME and TITLE,
				// and the feature extras use FTHEME and FTITLE.
				themeIntent.putExtra("FLAG", 1);
				startActivity(themeIntent);
				break;
			case 2:// 特色
				int posForFea = msg.getData().getInt("POS");
				int themeForFeature = BaseApplication.featureList.get(posForFea)
						.getTheme();
				String featureTitle = BaseApplication.featureList.get(posForFea)
						.getTitle();

				Intent feaIntent = new Intent(getActivity(),
						SearchActivity.class);
				feaIntent.putExtra("FTHEME", themeForFeature);
				feaIntent.putExtra("FTITLE", featureTitle);
				feaIntent.putExtra("FLAG", 1);
				startActivity(feaIntent);
				break;
			default:
				break;
			}
		}
	};

	private void retryGetData() {
		new Thread(new MyRunnable()).start();
	}
	
	@Override
	public void onDestroyView() {
		// Stops the retry chain and drops queued fetch messages, so no request runs against a view
		// that is gone.
		retryStopped = true;
		handler.removeMessages(0);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Sets the support Fragment's private mChildFragmentManager to null by reflection after
		// detaching; if the field is missing or not accessible, a RuntimeException is thrown.
		try {
			Class<?> superclass = Fragment.class;
			Field childFragmentManager = superclass.getDeclaredField("mChildFragmentManager");

			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);  
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
