/*
 * Builds the home screen from one network call: an auto-advancing banner carousel with dot
 * indicators, a pager of recommended rooms, a pager of video thumbnails and a list of theme
 * pictures. On creation it reuses room and banner data cached in static BaseApplication fields,
 * and fetches only when no rooms are cached. getHomeViewPager and the getHomeData callback fill
 * imgList and the dots, then viewPager attaches a fresh adapter that maps endless page positions
 * back onto imgList by modulo. Timer ticks, banner clicks and refresh completion go through a
 * Handler as messages 0, 1 and 3. The bottom voice dialog drives a SpeechRecognizer, and its first
 * result opens HomeVoiceSearchActivity.
 */
package com.branovo.housing.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.branovo.housing.R;
import com.branovo.housing.activity.BieshuActivity;
import com.branovo.housing.activity.DoOwnerOneActivity;
import com.branovo.housing.activity.HomeSearchActivity;
import com.branovo.housing.activity.HomeVoiceSearchActivity;
import com.branovo.housing.activity.HouseDetailsActivity;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.activity.VideoActivity;
import com.branovo.housing.activity.web.WebViewActivity;
import com.branovo.housing.adapter.HomeAdapter;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.global.MainActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.BannerPicturesResp;
import com.branovo.housing.model.bean.response.CityPicturesResp;
import com.branovo.housing.model.bean.response.HomeImgList;
import com.branovo.housing.model.bean.response.RecommendRoomsResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.ControlScrollViewPager;
import com.branovo.housing.tools.JsonParser;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.tools.ZoomOutPageTransformer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * @功能: 首页
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener,
		OnClickListener {

	/**
	 * Banner pager; its adapter reports Integer.MAX_VALUE pages and maps each position onto
	 * imgList by modulo.
	 */
	private ControlScrollViewPager home_head_viewpager;
	/**
	 * A new Timer is created in each onStart, because a cancelled java.util.Timer cannot schedule
	 * further tasks.
	 */
	private Timer timer;
	/**
	 * Rooms behind vp_recoend; onItemClick and the room card click handler index into this list by
	 * pager position.
	 */
	private ArrayList<RecommendRoomsResp> homeShowList;
	private HomeAdapter homeAdapter;
	/**
	 * Banner views for the carousel; it can hold extra copies of real banners (one banner gives
	 * four views), and it always has at least one entry once built.
	 */
	private ArrayList<ImageView> imgList;
	/**
	 * One dot per real banner, never per padded copy; the single enabled dot marks the banner on
	 * screen.
	 */
	private LinearLayout ll_point_group;
	private View pointView;
	private LinearLayout.LayoutParams params;
	/**
	 * Index of the dot that is currently enabled; it is reused as the first dot to enable whenever
	 * the dots are rebuilt.
	 */
	private int previousPosition = 0;
	/**
	 * Banner entries behind the carousel; after a load it is the same list object as
	 * BaseApplication.homeImgList.
	 */
	private ArrayList<BannerPicturesResp> imgSrc;
	private ImageView iv_voice_search;
	private Dialog dialog;
	/**
	 * Discount flag taken from the last successful response and passed to HoursePagerAdapter.
	 */
	private boolean discount;
	/**
	 * isOne, isTwo and isThree record how many real banners were padded, so page changes and
	 * clicks use that count as the modulus; nothing in this class sets them back to false, and
	 * they are tested in the order one, two, three.
	 */
	private boolean isOne;
	private boolean isTwo;
	private boolean isThree;
	private GifImageView pb_homefrag_loading;
	private ListView lv_home_theme;
	private TextView tv_home_nums;
	private LinearLayout ll_sale_more;
	private TextView tv_home_theme_one;
	private TextView tv_home_theme_two;
	private TextView tv_home_theme_three;
	private TextView tv_home_theme_four;
	/**
	 * Theme pictures shown by ThemeAdapter; replaced by the list from each successful response.
	 */
	private ArrayList<CityPicturesResp> zhutiPicList = new ArrayList<CityPicturesResp>();
	private ViewPager vp_recoend;
	private ViewPager video;
	private Button btn_retry;
	private PullToRefreshScrollView home_scrollview;
	private ImageView iv_bieshu;
	private LinearLayout rl_searchbar;

	/**
	 * Handles messages on the looper of the thread that creates the fragment, so Timer ticks and
	 * click events touch views there instead of on the Timer thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 0 comes from the Timer every 3 seconds; with a count of Integer.MAX_VALUE
			// the next index is always a valid page.
			case 0:
				home_head_viewpager.setCurrentItem(home_head_viewpager
						.getCurrentItem() + 1);
				break;
			// Message 1 comes from a banner click, with POS already reduced to a real banner
			// index; nothing happens unless that entry's startStatus is 1.
			case 1:
				Bundle extras = msg.getData();
				int pos = extras.getInt("POS");
				if (BaseApplication.homeImgList.get(pos).getStartStatus() == 1) {
					if (BaseApplication.homeImgList.get(pos).getTitle() != null
							&& "房东入住".equals(BaseApplication.homeImgList.get(pos)
									.getTitle())) {
						Intent intent = new Intent(getActivity(),
						DoOwnerOneActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								WebViewActivity.class);
						intent.putExtra("URL", BaseApplication.homeImgList
								.get(pos).getDetailed());
						startActivity(intent);
					}
				}
				break;
			// Message 2 sets the count text from a CountHolder in msg.obj; with no break it
			// continues into case 3, so the refresh is completed too.
			case 2:
				CountHolder holder = (CountHolder) msg.obj;
				tv_home_nums.setText(holder.connt);
			case 3:
				// Message 3 ends the pull-to-refresh state; getHomeData sends it on every outcome,
				// whether success, bad status, null body, failure or no network.
				home_scrollview.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	// 语音控件
	private HashMap<String, String> mResults = new LinkedHashMap<String, String>();

	private SpeechRecognizer mIat;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragView = inflater.inflate(R.layout.fragment_home, null, false);

		// The speech utility is set up before createRecognizer, which depends on it; the
		// recognizer is configured for dictation in Mandarin Chinese.
		SpeechUtility.createUtility(getActivity().getApplicationContext(),
				"appid=YOUR_APP_ID");
		mIat = SpeechRecognizer.createRecognizer(getActivity()
				.getApplicationContext(), null);
		mIat.setParameter("domain", "iat");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", "mandarin ");

		pb_homefrag_loading = (GifImageView) fragView
				.findViewById(R.id.pb_homefrag_loading);
		home_scrollview = (PullToRefreshScrollView) fragView
				.findViewById(R.id.home_scrollview);
		// 语音搜索点击事件 iv_voice_search
		iv_voice_search = (ImageView) fragView
				.findViewById(R.id.iv_voice_search);
		iv_voice_search.setOnClickListener(this);

		rl_searchbar = (LinearLayout) fragView.findViewById(R.id.rl_searchbar);
		// The whole search bar opens HomeSearchActivity instead of taking text input here.
		rl_searchbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						HomeSearchActivity.class);
				startActivity(intent);
			}
		});

		// 别墅
		iv_bieshu = (ImageView) fragView.findViewById(R.id.iv_youting);
		iv_bieshu.setBackgroundResource(R.drawable.img_bieshu);
		iv_bieshu.setOnClickListener(this);

		btn_retry = (Button) fragView.findViewById(R.id.btn_retry);
		btn_retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHomeData();
			}
		});
		// Posted so the scroll to the top runs after the view has been attached and laid out.
		home_scrollview.post(new Runnable() {

			@Override
			public void run() {
				home_scrollview.scrollTo(0, 0);
			}
		});
		ll_sale_more = (LinearLayout) fragView.findViewById(R.id.ll_sale_more);
		ll_sale_more.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				((MainActivity) getActivity()).showFragment(2);
			}
		});

		/**
		 * 适配顶部导航幻灯片
		 */
		home_head_viewpager = (ControlScrollViewPager) fragView
				.findViewById(R.id.home_head_viewpager);

		ll_point_group = (LinearLayout) fragView
				.findViewById(R.id.ll_point_group);

		// Starts empty; getHomeViewPager replaces it with the cached banner list when one exists.
		imgSrc = new ArrayList<BannerPicturesResp>();

		/**
		 * 适配推荐列表
		 */

		if (BaseApplication.homeShowList == null
				|| BaseApplication.homeShowList.size() == 0) {
			homeShowList = new ArrayList<RecommendRoomsResp>();
			getHomeViewPager();
			getHomeData();
		} else {
			homeShowList = (ArrayList<RecommendRoomsResp>) BaseApplication.homeShowList
					.clone();
			getHomeViewPager();
		}

		// Must run after getHomeViewPager, which creates imgList; the adapter and page listener
		// read imgList, and an empty list would make the modulo divide by zero.
		viewPager();

		// 主题
		lv_home_theme = (ListView) fragView.findViewById(R.id.lv_home_theme);

		// Keeps the theme list from taking focus inside the scroll view.
		lv_home_theme.setFocusable(false);

		// 下拉刷新的监听
		home_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					// A pull rebuilds the banner from the current cache and then fetches fresh
					// data; handler message 3 ends the refresh when the fetch finishes.
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						ll_point_group.removeAllViews();// 清空顶部的点
						homeShowList = new ArrayList<RecommendRoomsResp>();
						getHomeViewPager();
						getHomeData();
					}

				});

		vp_recoend = (ViewPager) fragView.findViewById(R.id.vp_recoend);
		// Keeps up to 30 pages on each side alive, so room cards are rarely destroyed and rebuilt.
		vp_recoend.setOffscreenPageLimit(30);

		video = (ViewPager) fragView.findViewById(R.id.video);
		video.setOffscreenPageLimit(50);
		// Passing true draws the pages in reverse order, which ViewPager uses with page
		// transformers that let pages overlap.
		video.setPageTransformer(true, new ZoomOutPageTransformer());

		// 主题
		ImageView iv_theme1 = (ImageView) fragView
				.findViewById(R.id.iv_theme1);
		// All three theme images share onClick, which maps each id to a BieshuActivity type from 1
		// to 3.
		iv_theme1.setOnClickListener(this);
		ImageView iv_theme2 = (ImageView) fragView
				.findViewById(R.id.iv_theme2);
		iv_theme2.setOnClickListener(this);
		ImageView iv_theme3 = (ImageView) fragView
				.findViewById(R.id.iv_theme3);
		iv_theme3.setOnClickListener(this);

		return fragView;
	}

	/**
	 * Shows the loading GIF and hides retry, then fills every section from one request; every
	 * failure path hides the GIF, shows retry and ends the refresh.
	 */
	private void getHomeData() {
		pb_homefrag_loading.setVisibility(View.VISIBLE);
		btn_retry.setVisibility(View.GONE);
		// 首页的数据
		if (!Utils.checkNetworkConnection(getActivity())) {
			MyToast.shortToast(getActivity(), "当前无网络，请检查重试");
			pb_homefrag_loading.setVisibility(View.GONE);
			btn_retry.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(3);
		} else {
			ApiProvider
					.HomeHouseMapsPic(
							"http://www.housing.example/mobile_second_action_android24/mobile/quryRoomInfo ",
							new BaseCallback<HomeImgList>(HomeImgList.class) {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, final HomeImgList t) {
									// Success needs both status 200 and a non-null body; anything
									// else is treated like a failure.
									if (statusCode == 200) {
										if (t != null) {
											pb_homefrag_loading
													.setVisibility(View.GONE);
											btn_retry
													.setVisibility(View.GONE);

											discount = t.isDiscount();

											// imgSrc can be the same object as
											// BaseApplication.homeImgList, so clear() also empties
											// the cached list before both are pointed at the new
											// banner list.
											imgSrc.clear();
											imgSrc = t.getBannerPictures();
											zhutiPicList = t.getCityPictures();
											BaseApplication.homeImgList = imgSrc;
											// Caches banners and the share text in static fields
											// so a recreated fragment can rebuild the carousel
											// without a request.
											BaseApplication.shareString = t
													.getFenxiang();
											video.setAdapter(new VideoPager(t.videoList));
											// Old banner views and dots are dropped so the
											// carousel is rebuilt from scratch for the new banner
											// list.
											imgList.clear();
											ll_point_group.removeAllViews();

											// Each banner gets one image and one 6dp dot with a
											// 6dp left margin; every dot starts disabled, which
											// the point_bg selector shows as inactive.
											for (int i = 0; i < imgSrc.size(); i++) {
												ImageView iv = new ImageView(
														getActivity());
												iv.setScaleType(ScaleType.FIT_XY);
												Picasso.with(getActivity())
														.load(imgSrc.get(i)
																.getPicture())
														.placeholder(
																R.drawable.abc_default)
														.error(R.drawable.abc_error)
														.into(iv);
												imgList.add(iv);
												pointView = new View(
														getActivity());
												params = new LinearLayout.LayoutParams(
														dp2px(6), dp2px(6));
												params.leftMargin = dp2px(6);
												pointView.setLayoutParams(params);// 给点设定尺寸
												pointView.setEnabled(false);// 给点设置默认状态
												pointView
														.setBackgroundResource(R.drawable.point_bg);
												ll_point_group
														.addView(pointView);
											}
											// One to three banners are padded with copies, so the
											// pager cycles through at least four views, because a
											// View can only sit in one parent at a time; for
											// example two banners give views A B A B, and page 5
											// shows view 5 % 4 = 1 and lights dot 5 % 2 = 1.
											if (imgList.size() > 0 && imgList.size() <= 3) {
												if (imgList.size() == 1) {
													isOne = true;
													for (int i = 0; i < 3; i++) {
														ImageView iv = new ImageView(
																getActivity());
														iv.setScaleType(ScaleType.FIT_XY);
														Picasso.with(
																getActivity())
																.load(imgSrc
																		.get(0)
																		.getPicture())
																.resize(640,
																		320)
																.centerCrop()
																.memoryPolicy(
																		MemoryPolicy.NO_CACHE,
																		MemoryPolicy.NO_STORE)
																.placeholder(
																		R.drawable.abc_default)
																.error(R.drawable.abc_default)
																.into(iv);
														imgList.add(iv);
													}
												} else if (imgList.size() == 2) {
													isTwo = true;
													for (int i = 0; i < 2; i++) {
														ImageView iv = new ImageView(
																getActivity());
														iv.setScaleType(ScaleType.FIT_XY);
														Picasso.with(
																getActivity())
																.load(imgSrc
																		.get(i)
																		.getPicture())
																.resize(640,
																		320)
																.centerCrop()
																.memoryPolicy(
																		MemoryPolicy.NO_CACHE,
																		MemoryPolicy.NO_STORE)
																.placeholder(
																		R.drawable.abc_default)
																.error(R.drawable.abc_default)
																.into(iv);
														imgList.add(iv);
													}
												} else {
													isThree = true;
													for (int i = 0; i < 3; i++) {
														ImageView iv = new ImageView(
																getActivity());
														iv.setScaleType(ScaleType.FIT_XY);
														Picasso.with(
																getActivity())
																.load(imgSrc
																		.get(i)
																		.getPicture())
																.resize(640,
																		320)
																.centerCrop()
																.memoryPolicy(
																		MemoryPolicy.NO_CACHE,
																		MemoryPolicy.NO_STORE)
																.placeholder(
																		R.drawable.abc_default)
																.error(R.drawable.abc_default)
																.into(iv);
														imgList.add(iv);
													}
												}
											}
											// 把第一个点设置为可用
											if (ll_point_group.getChildCount() > 0) {
												ll_point_group.getChildAt(
														previousPosition)
														.setEnabled(true);
											} else {
												ImageView defaultNiv = new ImageView(
														getActivity());
												defaultNiv.setScaleType(ScaleType.FIT_XY);
												defaultNiv.setBackgroundResource(R.drawable.abc_default);
												imgList.add(defaultNiv);
											}
											// Attaches a new adapter, so the pager picks up the
											// rebuilt imgList.
											viewPager();
											// homeShowList is refilled in place, and a copy is
											// cached so the next onCreateView skips the request.
											homeShowList.clear();
											homeShowList.addAll(t
													.getRecommendRooms());
											BaseApplication.homeShowList = (ArrayList<RecommendRoomsResp>) homeShowList
													.clone();

											homeAdapter = new HomeAdapter(
													getActivity(),
													homeShowList, discount);
											// The pager gets the same list object as homeShowList,
											// so the card click handler, which reads homeShowList,
											// sees the same rooms the cards show.
											vp_recoend
													.setAdapter(new HoursePagerAdapter(
															homeShowList,
															discount));

											setTheme(zhutiPicList);

											Message message = Message.obtain();
											message.what = 3;
											handler.sendMessage(message);
										} else {
											pb_homefrag_loading
													.setVisibility(View.GONE);
											btn_retry
													.setVisibility(View.VISIBLE);
											handler.sendEmptyMessage(3);
										}
									} else {
										pb_homefrag_loading
												.setVisibility(View.GONE);
										btn_retry.setVisibility(View.VISIBLE);
										handler.sendEmptyMessage(3);
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, String msg) {
									pb_homefrag_loading.setVisibility(View.GONE);
									btn_retry.setVisibility(View.VISIBLE);
									handler.sendEmptyMessage(3);
								}
							});
		}
	}

	/**
	 * Attaches a new ThemeAdapter on every call instead of updating an existing one.
	 */
	public void setTheme(ArrayList<CityPicturesResp> zhutiPicList) {

		lv_home_theme.setAdapter(new ThemeAdapter(zhutiPicList));
		Utils.setListViewHeightBasedOnChildren(lv_home_theme);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// RID is passed as a String and nights as the int 1; the receiving activity reads them
		// with those types.
		int sriRid = homeShowList.get(position).getSriId();
		Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
		intent.putExtra("RID", sriRid + "");
		intent.putExtra("nights", 1);
		intent.putExtra("dis", homeShowList.get(position).getDiscount());
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The first tick comes 3000 ms after start, then every 3000 ms; the task only posts
		// message 0, because it runs on the Timer's own thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3000, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();

		// After onPause the carousel stops advancing until the next onStart creates a new Timer.
		timer.cancel();
	}

	/**
	 * 适配头条幻灯片
	 */
	private void getHomeViewPager() {
		imgList = new ArrayList<ImageView>();
		if (BaseApplication.homeImgList == null
				|| BaseApplication.homeImgList.size() == 0) {
			ImageView defaultNiv = new ImageView(getActivity());
			defaultNiv.setScaleType(ScaleType.FIT_XY);
			defaultNiv.setBackgroundResource(R.drawable.abc_default);
			imgList.add(defaultNiv);

		} else {
			// Reuses the cached list itself, so later changes to imgSrc change the cached banners
			// too.
			imgSrc = BaseApplication.homeImgList;
			imgList.clear();
			ll_point_group.removeAllViews();

			for (int i = 0; i < imgSrc.size(); i++) {
				ImageView iv = new ImageView(getActivity());
				iv.setScaleType(ScaleType.FIT_XY);
				Picasso.with(getActivity()).load(imgSrc.get(i).getPicture())
						.resize(640, 320)
						.centerCrop()
						.memoryPolicy(MemoryPolicy.NO_CACHE,
								MemoryPolicy.NO_STORE)
						.placeholder(R.drawable.abc_default)
						.error(R.drawable.abc_error).into(iv);
				imgList.add(iv);
				pointView = new View(getActivity());
				params = new LinearLayout.LayoutParams(dp2px(6), dp2px(6));
				params.leftMargin = dp2px(6);
				pointView.setLayoutParams(params);// 给点设定尺寸
				pointView.setEnabled(false);// 给点设置默认状态
				pointView.setBackgroundResource(R.drawable.point_bg);
				ll_point_group.addView(pointView);
			}
			// The cache is non-empty here, so the size is at least 1; the same padding as in
			// getHomeData applies, so small banner counts still give at least four views.
			if (imgList.size() <= 3) {
				if (imgList.size() == 1) {
					isOne = true;
					for (int i = 0; i < 3; i++) {
						ImageView iv = new ImageView(getActivity());
						iv.setScaleType(ScaleType.FIT_XY);
						Picasso.with(getActivity())
								.load(imgSrc.get(0).getPicture())
								.resize(640, 320)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default)
								.error(R.drawable.abc_default).into(iv);
						imgList.add(iv);
					}
				} else if (imgList.size() == 2) {
					isTwo = true;
					for (int i = 0; i < 2; i++) {
						ImageView iv = new ImageView(getActivity());
						iv.setScaleType(ScaleType.FIT_XY);
						Picasso.with(getActivity()).load(imgSrc.get(i).getPicture())
								.resize(640, 320)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default).error(R.drawable.abc_default).into(iv);
						imgList.add(iv);
					}
				} else {
					isThree = true;
					for (int i = 0; i < 3; i++) {
						ImageView iv = new ImageView(getActivity());
						iv.setScaleType(ScaleType.FIT_XY);
						Picasso.with(getActivity()).load(imgSrc.get(i).getPicture())
								.resize(640, 320)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default)
								.error(R.drawable.abc_default).into(iv);
						imgList.add(iv);
					}
				}
			}
			// 把第一个点设置为可用
			ll_point_group.getChildAt(previousPosition).setEnabled(true);
		}
	}

	/**
	 * Attaches a new banner adapter and a listener that moves the enabled dot as pages change.
	 */
	private void viewPager() {

		MyPagerAdapter madapter = new MyPagerAdapter(getActivity());

		home_head_viewpager.setAdapter(madapter);

		home_head_viewpager
				.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Dots exist only when cached banners exist, so the guard skips dot
						// updates while the placeholder is showing.
						if (BaseApplication.homeImgList != null
								&& BaseApplication.homeImgList.size() != 0) {

							if (isOne) {
								ll_point_group.getChildAt(position % 1)
										.setEnabled(true);
								ll_point_group.getChildAt(previousPosition)
										.setEnabled(false);
								previousPosition = position % 1;// 更新previousPosition
							} else if (isTwo) {
								ll_point_group.getChildAt(position % 2)
										.setEnabled(true);
								ll_point_group.getChildAt(previousPosition)
										.setEnabled(false);
								previousPosition = position % 2;// 更新previousPosition
							} else if (isThree) {
								ll_point_group.getChildAt(position % 3)
										.setEnabled(true);
								ll_point_group.getChildAt(previousPosition)
										.setEnabled(false);
								previousPosition = position % 3;// 更新previousPosition
							} else {
								// With more than three banners imgList has no padding, so its size
								// equals the dot count and the modulo picks the matching dot
								// directly.
								ll_point_group.getChildAt(
										position % imgList.size())
										.setEnabled(true);
								ll_point_group.getChildAt(previousPosition)
										.setEnabled(false);
								previousPosition = position % imgList.size();// 更新previousPosition

							}
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

	}

	class MyPagerAdapter extends PagerAdapter {
		private LayoutInflater mInflater;

		public MyPagerAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/***
		 * 返回要滑动的VIew的个数
		 */
		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE pages so the carousel seems endless; the pager starts at
			// item 0, so there are no pages to the left of the first banner.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that this position maps to, taken from imgList, from the banner
			// pager itself.
			home_head_viewpager
					.removeView(imgList.get(position % imgList.size()));
		}

		/**
		 * 创建一个view
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// 把View对象添加到container中
			ViewGroup parent = (ViewGroup) imgList.get(position
					% imgList.size()).getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			container.addView(imgList.get(position % imgList.size()), 0);

			// Replaces the click listener on each instantiation; the banner index goes to the
			// Handler as message 1 instead of being handled here.
			imgList.get(position % imgList.size()).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							Message message = new Message();
							Bundle bundle = new Bundle();
							// The flags replace the default modulus with the real banner count;
							// for example, with isTwo, position 9 gives banner index 1.
							int pos = position % imgList.size();
							if (isOne) {
								pos = position % 1;
							}
							if (isTwo) {
								pos = position % 2;
							}
							if (isThree) {
								pos = position % 3;
							}
							bundle.putInt("POS", pos);
							message.setData(bundle);
							message.what = 1;
							handler.sendMessage(message);

						}
					});
			// 把View对象返回给框架， 必须重写
			return imgList.get(position % imgList.size());
		}
	}

	/**
	 * Converts dp to pixels using the display density, truncating to int; at density 2.0, 6 dp
	 * gives 12 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_youting:
			// The villa image and the three theme images all open BieshuActivity, told apart only
			// by the "type" extra, from 0 to 3.
			Intent bieshuIntent = new Intent(getActivity(), BieshuActivity.class);
			bieshuIntent.putExtra("type", 0);
			startActivity(bieshuIntent);
			break;
		case R.id.iv_theme1:
			Intent iv_theme1Intent = new Intent(getActivity(), BieshuActivity.class);
			iv_theme1Intent.putExtra("type", 1);
			startActivity(iv_theme1Intent);
			break;
		case R.id.iv_theme2:
			Intent iv_theme2Intent = new Intent(getActivity(), BieshuActivity.class);
			iv_theme2Intent.putExtra("type", 2);
			startActivity(iv_theme2Intent);
			break;
		case R.id.iv_theme3:
			Intent iv_theme3Intent = new Intent(getActivity(), BieshuActivity.class);
			iv_theme3Intent.putExtra("type", 3);
			startActivity(iv_theme3Intent);
			break;
		case R.id.iv_voice_search:
		// A new dialog is built on every tap, and the field always refers to the latest one, which
		// the recognizer listener dismisses.
		dialog = new Dialog(getActivity(), R.style.voice_dialog);
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_voice_search, null);
			contentView.findViewById(R.id.rl_voice_down).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			ImageView iv_say = (ImageView) contentView.findViewById(R.id.iv_say);
			final ImageView iv_voice_anim = (ImageView) contentView.findViewById(R.id.iv_voice_anim);
			// Passing true makes the fade from 1 to 0 and the growth from 1x to 1.5x around the
			// center share one interpolator; both repeat every 500 ms until cleared.
			final AnimationSet set = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setRepeatCount(Animation.INFINITE);
			alphaAnimation.setDuration(500);
			set.addAnimation(alphaAnimation);
			ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f,1.5f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			scaleAnimation.setDuration(500);
			set.addAnimation(scaleAnimation);
			// Press and hold to talk: touching down starts listening and the pulse, lifting the
			// finger stops both.
			iv_say.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mIat.startListening(mRecoListener);
						iv_voice_anim.startAnimation(set);
						break;
					case MotionEvent.ACTION_UP:
						iv_voice_anim.clearAnimation();
						mIat.stopListening();
						break;
					}
					// Returning true consumes ACTION_DOWN, which the view needs in order to
					// receive the matching ACTION_UP.
					return true;
				}
			});

			dialog.setContentView(contentView);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			// The dialog fills the display width and 65 percent of its height, anchored at the
			// bottom; on a 1920 px tall display that is 1248 px.
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			p.height = (int) (display.getHeight() * 0.65);
			p.width = display.getWidth();
			dialogWindow.setAttributes(p);
			dialog.setCanceledOnTouchOutside(true);
			dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Set back to true at each speech start, so only the first result of a recognition opens the
	 * search screen.
	 */
	boolean isFirst = true;
	// 听写监听器 mRecoListener
	private RecognizerListener mRecoListener = new RecognizerListener() {
		// 音量改变时的回调
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Logs only the size of each audio buffer the recognizer reports.
			Log.d("数据", "返回音频数据：" + data.length);
		}

		// 开始录音
		@Override
		public void onBeginOfSpeech() {
			isFirst = true;

		}

		// 结束录音
		@Override
		public void onEndOfSpeech() {
			Toast.makeText(getActivity(), "结束说话", Toast.LENGTH_SHORT).show();
		}

		// 返回结果
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d("数据", results.getResultString());
			if (isFirst) {
				dialog.dismiss();
				String reString = showRes(results);
				Intent intent = new Intent(getActivity(),HomeVoiceSearchActivity.class);
				intent.putExtra("para", reString);
				startActivity(intent);
				isFirst = false;
			}
		}

		// 会话发生错误回调接口
		@Override
		public void onError(SpeechError error) {
			// Recognizer errors are shown as a short toast with the SDK's plain description.
			Toast.makeText(getActivity(), error.getPlainDescription(true),Toast.LENGTH_SHORT).show();
		}

		// 扩展用接口
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * Stores this result's parsed text under its "sn" value, where the same sn replaces earlier
	 * text, then returns every stored piece joined in insertion order; for example, sn 1 "hello"
	 * and sn 2 "world" give "helloworld".
	 */
	private String showRes(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		// 获取到会话ID
		JSONObject jsonObject;
		String sn = null;
		try {
			jsonObject = new JSONObject(results.getResultString());
			// If the result is not valid JSON, sn stays null and the text is stored under a null
			// key, which LinkedHashMap allows.
			sn = jsonObject.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		// Nothing in this class clears mResults, so the returned string also contains pieces kept
		// from earlier recognitions.
		for (String key : mResults.keySet()) {
			resultBuffer.append(mResults.get(key));
		}
		return resultBuffer.toString();
	}

	// 适配 viewPager
	public class HoursePagerAdapter extends PagerAdapter {

		private ArrayList<RecommendRoomsResp> list;
		private boolean discount;

		public HoursePagerAdapter(ArrayList<RecommendRoomsResp> list,
				boolean discount) {
			this.list = list;
			this.discount = discount;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(container.getChildAt(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View convertView = LayoutInflater.from(activity).inflate(
					R.layout.home_list_item, null, false);
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.linear_listitem_home);
			ImageView iv_picture_homeFrag = (ImageView) convertView
					.findViewById(R.id.iv_picture_homeFrag);
			TextView tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			TextView tv_every_night = (TextView) convertView
					.findViewById(R.id.tv_every_night);
			TextView tv_every_night_old = (TextView) convertView
					.findViewById(R.id.tv_every_night_old);
			ImageView iv_count_picc = (ImageView) convertView
					.findViewById(R.id.iv_count_picc);
			TextView tv_home_message1 = (TextView) convertView
					.findViewById(R.id.tv_home_message1);
			TextView tv_home_message2 = (TextView) convertView
					.findViewById(R.id.tv_home_message2);
			TextView tv_home_message3 = (TextView) convertView
					.findViewById(R.id.tv_home_message3);

			// 获取图片
			String imgUrl = list.get(position).getRoomPhoto();
			Picasso.with(activity).load(imgUrl)
					.resize(640, 320).centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_error).into(iv_picture_homeFrag);

			// 判断是否打折
			if (list.get(position).numDiscount == 0.6) {
				iv_count_picc.setBackgroundResource(R.drawable.iv_sale_six);
			} else if (list.get(position).numDiscount == 0.7) {
				iv_count_picc.setBackgroundResource(R.drawable.iv_sale_seven);
			} else if (list.get(position).numDiscount == 0.8) {
				iv_count_picc.setBackgroundResource(R.drawable.iv_sale_eight);
			} else if (list.get(position).numDiscount == 0.9) {
				iv_count_picc.setBackgroundResource(R.drawable.iv_sale_nine);
			} else {
				// 设置图片隐藏
				iv_count_picc.setVisibility(View.INVISIBLE);
			}

			// 设置信息
			if (list.get(position).getTitle() != null) {
				tv_title.setText(list.get(position).getTitle());
			}
			if (list.get(position).getHouseTypeRoom() != null
					&& list.get(position).getHouseTypeToilet() != null) {
				// Joins room count, toilet count and fixed suffixes into one line, ending with a
				// separator before the area text.
				tv_home_message1.setText(list.get(position).getHouseTypeRoom()
						+ "室" + list.get(position).getHouseTypeToilet() + "卫"
						+ " | ");
			}
			if (list.get(position).area != null) {
				tv_home_message2.setText(list.get(position).area + "平米"
						+ " | ");
			}
			if (list.get(position).getBestNumber() != null) {
				tv_home_message3.setText("宜住" + list.get(position).getBestNumber()
						+ "人");
			}

			// The price is truncated to int before display, so 299.9 shows as 299, and any price
			// below 1 counts as zero and shows the no-price text.
			if ((int) list.get(position).getNowPrice() == 0) {
				tv_every_night.setText("暂无");
			} else {
				tv_every_night.setText("￥"
						+ (int) list.get(position).getNowPrice() + "起");
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads homeShowList, not this adapter's list, so the two lists must share the
					// same order.
					int sriRid = homeShowList.get(position).getSriId();
					Intent intent = new Intent(getActivity(),
							HouseDetailsActivity.class);
					intent.putExtra("RID", sriRid + "");
					intent.putExtra("nights", 1);
					intent.putExtra("dis", homeShowList.get(position)
							.getDiscount());
					startActivity(intent);
				}
			});

			container.addView(convertView);
			return convertView;
		}
	}

	/**
	 * Carries the text for Handler message 2 in msg.obj.
	 */
	class CountHolder {
		public String connt;
	}

	/**
	 * Theme list adapter that inflates a new row on each getView call without reusing convertView;
	 * getItem returns null and every item id is 0.
	 */
	class ThemeAdapter extends BaseAdapter {

		public ArrayList<CityPicturesResp> list;

		public ThemeAdapter(ArrayList<CityPicturesResp> zhutiPicList) {
			list = zhutiPicList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(getActivity(), R.layout.home_theme_item,
					null);
			ImageView image = ((ImageView) view.findViewById(R.id.image));
			Picasso.with(activity).load(list.get(position).getPicture())
					.resize(720, 320).centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_error).into(image);

			// A click opens SearchActivity with the theme title as both address and city_address,
			// and nights as the String "1", not an int.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SearchActivity.class);

					intent.putExtra("flag", true);
					intent.putExtra("address", list.get(position).getTitle());
					intent.putExtra("nights", "1");
					intent.putExtra("city_address", list.get(position)
							.getTitle());
					startActivity(intent);

				}
			});

			return view;
		}

	}

	/**
	 * One clickable thumbnail per video entry; the click opens VideoActivity with the entry's
	 * detailed value as "url".
	 */
	public class VideoPager extends PagerAdapter {
		public ArrayList<CityPicturesResp> mList;

		public VideoPager(ArrayList<CityPicturesResp> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();// 获取列表的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(container.getChildAt(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView view = new ImageView(getActivity());
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							VideoActivity.class);
					intent.putExtra("url", mList.get(position).detailed);
					startActivity(intent);
				}
			});
			// The thumbnail is center-cropped to 300 by 250 dp, converted to pixels, and skips
			// Picasso's memory cache.
			Picasso.with(getActivity()).load(mList.get(position).getPicture())
					.resize(Utils.dip2px(getActivity(), 300), Utils.dip2px(getActivity(), 250))
					.centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				 .placeholder(R.drawable.abc_default)
				 .error(R.drawable.abc_default)
					.into(view);
			container.addView(view);
			return view;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0 with result code 89 and non-null data is handled; the returned CITY
		// extra becomes the address for SearchActivity.
		if (requestCode == 0 && (resultCode == 89)) {
			if (data != null) {
				Intent cityIntent = new Intent(getActivity(), SearchActivity.class);
				cityIntent.putExtra("address", data.getStringExtra("CITY"));
				startActivity(cityIntent);
			}
		}
	}
}
