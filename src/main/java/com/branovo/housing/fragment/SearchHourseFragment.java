/*
 * Shows a paged list of houses matching search criteria, which are read from the host activity's
 * intent and then refined through pop-up activities. One shared HouseListReq holds every
 * criterion. Each filter tab launches an activity for a result, and onActivityResult copies the
 * returned values into that request, resets to page 1, clears the list and calls screening.
 * screening sends the request through ApiProvider.houseList and merges the returned page into the
 * adapter's list. Pull-to-refresh reloads page 1, and load-more requests the next page until
 * currentPage reaches totalPage.
 */
package com.branovo.housing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.CityActivity;
import com.branovo.housing.activity.HouseDetailsActivity;
import com.branovo.housing.activity.SearchDetailActivity;
import com.branovo.housing.activity.SearchFuzzyActivity;
import com.branovo.housing.adapter.SearchAdapter;
import com.branovo.housing.dialog.filters.FilterActivity;
import com.branovo.housing.dialog.price.PriceActivity;
import com.branovo.housing.dialog.sequence.SequenceActivity;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.HouseListReq;
import com.branovo.housing.model.bean.response.HouseListResp;
import com.branovo.housing.model.bean.response.HouseResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.XBottomFloatListView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * Acts as its own click listener for the tabs and search bar, and as the list's refresh and
 * load-more listener.
 */
public class SearchHourseFragment extends BaseFragment implements View.OnClickListener,
		XBottomFloatListView.IXListViewListener {
	private View view;
	private SearchAdapter adapter;
	/**
	 * Backing list shared by reference with SearchAdapter, so it is mutated in place and the
	 * adapter is notified rather than given a new list.
	 */
	private ArrayList<HouseResp> list;
	/**
	 * One-based page index; always sent to the server as text through req.setBeginPage.
	 */
	private int currentPage = 1;
	/**
	 * Page count taken from the last successful response; it starts at 1, so load-more is refused
	 * until the first response arrives.
	 */
	private int totalPage = 1;
	private ImageView iv_empty_view;
	/**
	 * "0," means no house-type restriction: onActivityResult turns it into a null criterion
	 * instead of sending it.
	 */
	private String cp1 = "0,";
	private String cp2 = "0,";
	private String currentSequence = null;
	/**
	 * Price menu indexes, not amounts; index 7 is treated as the open-ended top bracket with no
	 * upper price bound.
	 */
	private int currentPriceMin = 0;
	private int currentPriceMax = 7;
	private String searchString = "";//搜索关键字
	private int inner = 0;
	private RelativeLayout search_bar;

	private ViewGroup bottomMenu;
	private XBottomFloatListView pull_refresh_list;

	private LinearLayout btnTabPosition;
	private LinearLayout btnTabHouseType;
	private LinearLayout btnTabSorting;
	private LinearLayout btnTabPrice;
	private String themeTitle;//主题
	private int theme;
	private String fTitle;
	private int featureTheme;// 主题
	private String address;
	private String citycode;
	private ArrayAdapter<String> cityAdapter;
	private String doorModel;
	private String currentPriceStart;
	private String currentPriceEnd;
	private int nights;
	private String occupancy;
	private String check_out;
	private LinearLayout ll_goto_search;//搜索条
	private TextView tv_searchword;
	private String occupancy_date;//中间日期
	private String check_out_date;//底部日期
	private String occupancy_week;//中间第一行
	private String check_out_week;//底部第一行
	private LinearLayout linear_top_search;

	/**
	 * The single request object that every filter, refresh and load-more mutates and resends, so
	 * criteria persist across all of them.
	 */
	private HouseListReq req;

	/**
	 * Discount flag passed to SearchAdapter's constructor; when a response changes it, the adapter
	 * is rebuilt rather than notified.
	 */
	private boolean is;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(getActivity(), R.layout.fragment_search_hourse, null);
		// Must run before the adapter is attached, because it is what assigns pull_refresh_list.
		initSearchActivity();

		list = new ArrayList<HouseResp>();

		adapter = new SearchAdapter(getActivity(), list, is);
		pull_refresh_list.setAdapter(adapter);
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent cityIntent = new Intent(getActivity(), HouseDetailsActivity.class);
				// List positions are offset by two from data indexes, so tapping position 2 opens
				// list item 0.
				cityIntent.putExtra("RID", list.get(position - 2).getSriId() + "");
				cityIntent.putExtra("nights", nights);
				cityIntent.putExtra("INDATE", occupancy);
				cityIntent.putExtra("OUTDATE", check_out);
				//中间日期
				cityIntent.putExtra("occupancy_date", occupancy_date);
				//底部日期
				cityIntent.putExtra("check_out_date", check_out_date);
				//中间第一行
				cityIntent.putExtra("occupancy_week", occupancy_week);
				//底部第一行
				cityIntent.putExtra("check_out_week", check_out_week);
				cityIntent.putExtra("dis", list.get(position - 2).getDiscount());
				startActivity(cityIntent);

			}
		});
		flag = getActivity().getIntent().getIntExtra("FLAG", 0);

		theme = getActivity().getIntent().getIntExtra("THEME", -1);

		featureTheme = getActivity().getIntent().getIntExtra("FTHEME", -1);

		themeTitle = getActivity().getIntent().getStringExtra("TITLE");

		fTitle = getActivity().getIntent().getStringExtra("FTITLE");//主题

		address = getActivity().getIntent().getStringExtra("address");

		// citycode is derived from the address extra and is later re-applied to req on every
		// refresh and load-more.
		citycode = Utils.getCityCode(address);

		doorModel = getActivity().getIntent().getStringExtra("doorModel");

		nights = getActivity().getIntent().getIntExtra("nights", 1);

		occupancy = getActivity().getIntent().getStringExtra("INDATE");
		check_out = getActivity().getIntent().getStringExtra("OUTDATE");
		occupancy_date = getActivity().getIntent().getStringExtra("occupancy_date");
		check_out_date = getActivity().getIntent().getStringExtra("check_out_date");
		occupancy_week = getActivity().getIntent().getStringExtra("occupancy_week");
		check_out_week = getActivity().getIntent().getStringExtra("check_out_week");
		model = getActivity().getIntent().getStringExtra("model");
		req = new HouseListReq();

		// Either a theme title or a feature title marks the search as entered from a theme page.
		if (themeTitle != null && !"".equals(themeTitle)) {
			inner = 1;
		} else if (fTitle != null && !"".equals(fTitle)) {// 特色主题页跳转

			inner = 1;
		}

		if (theme != -1) {

			req.setTheme(theme + "");

		}

		if (featureTheme != -1) {
			req.setRoomType(featureTheme + "");

		}
		// Whenever an address was passed, the city code and door model become criteria, and inner
		// is set back to 0 even if a theme title set it to 1.
		if (address != null) {

			req.setAddress(citycode);
			inner=0;
			req.setHouseTypeRoom(doorModel);

		}
		if (model != null) {
			req.model = model;
		}
		// The first request always starts at page 1, which matches currentPage's initial value.
		req.setBeginPage("1");
		req.setTradearea(getActivity().getIntent().getStringExtra("city_address"));

		// Runs the first query immediately; the loading bar made visible in initSearchActivity
		// stays up until the response arrives.
		screening(req);
		return view;
	}

	/**
	 * Binds views and listeners and shows the loading bar; it must be called after view is
	 * inflated.
	 */
	private void initSearchActivity() {
		search_bar = (RelativeLayout) view.findViewById(R.id.search_bar);//搜索菊花
		search_bar.setVisibility(View.VISIBLE);
		ll_goto_search = (LinearLayout) view.findViewById(R.id.ll_goto_search);//输入框位置
		linear_top_search = (LinearLayout) view.findViewById(R.id.linear_top_search);
		tv_searchword = (TextView) view.findViewById(R.id.tv_searchword);//输入后显示关键字
		// A trade-area name passed by the caller is shown as the current search word and is also
		// sent as the trade-area criterion in onCreateView.
		if (getActivity().getIntent().getStringExtra("city_address") != null) {
			tv_searchword.setText(getActivity().getIntent().getStringExtra("city_address"));
		}

		ll_goto_search.setOnClickListener(this);

		cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item);
		level = getResources().getStringArray(R.array.cityinfo);
		for (int i = 0; i < level.length; i++) {
			cityAdapter.add(level[i]);
		}

		cityAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		pull_refresh_list = (XBottomFloatListView) view.findViewById(R.id.pull_refresh_list);//搜索listview
		iv_empty_view = (ImageView) view.findViewById(R.id.iv_empty_view);

		pull_refresh_list.setEmptyView(iv_empty_view);

		bottomMenu = (ViewGroup) view.findViewById(R.id.bottombar);
		btnTabPosition = (LinearLayout) view.findViewById(R.id.btn_tab_position);//地区
		btnTabHouseType = (LinearLayout) view.findViewById(R.id.btn_tab_houseType);//筛选
		btnTabSorting = (LinearLayout) view.findViewById(R.id.btn_tab_sorting);//排序
		btnTabPrice = (LinearLayout) view.findViewById(R.id.btn_tab_price);//价格

		btnTabPosition.setOnClickListener(this);
		btnTabHouseType.setOnClickListener(this);
		btnTabSorting.setOnClickListener(this);
		btnTabPrice.setOnClickListener(this);

		// Both pull directions start enabled; screening later disables pull-load once the last
		// page has been loaded.
		pull_refresh_list.setPullLoadEnable(true);
		pull_refresh_list.setPullRefreshEnable(true);
		pull_refresh_list.setXListViewListener(this);
		// 不在城市列表中时隐藏地区按钮
		for (int i = 0; i < city.length; i++) {
			// Hides the position tab when no city in the list matches the address extra; for
			// example, "三亚" matches at index 7 and breaks early, while a null address fails every
			// comparison and hides the tab at the last index, 13.
			if (city[i].equals(getActivity().getIntent().getStringExtra("address"))) {
				break;
			} else if (i == city.length - 1) {
				btnTabPosition.setVisibility(View.GONE);
			}
		}
		// Hands the bottom tab bar to the list view so the list can control it while scrolling.
		pull_refresh_list.setBottomBar(bottomMenu);

	}

	@Override
	public void onClick(View v) {
		Intent cityIntent;
		switch (v.getId()) {
			case R.id.spinner_search:
				cityIntent = new Intent(getActivity(), CityActivity.class);
				startActivityForResult(cityIntent, 71);
				break;
			case R.id.btn_tab_houseType:
				cityIntent = new Intent(getActivity(), FilterActivity.class);
				cityIntent.putExtra("CP1", cp1);
				cityIntent.putExtra("CP2", cp2);
				// Uses the same city match as initSearchActivity: "single" is false for a listed
				// city and true otherwise.
				for (int i = 0; i < city.length; i++) {
					if (city[i].equals(getActivity().getIntent().getStringExtra("address"))) {
						cityIntent.putExtra("single", false);
						break;
					} else if (i == city.length - 1) {
						cityIntent.putExtra("single", true);
					}
				}
				startActivityForResult(cityIntent, 0x42);
				break;
			case R.id.btn_tab_position:
				cityIntent = new Intent(getActivity(), SearchFuzzyActivity.class);
				cityIntent.putExtra("cityCode", citycode);
				// Sends back the last selection returned by SearchFuzzyActivity so that selection
				// can be shown again.
				cityIntent.putExtra("choose", choose);
				startActivityForResult(cityIntent, 0x43);
				break;
			case R.id.btn_tab_price:
				cityIntent = new Intent(getActivity(), PriceActivity.class);
				// The current indexes are sent so the price dialog opens on the range already
				// applied.
				cityIntent.putExtra("PRICEMIN", currentPriceMin);
				cityIntent.putExtra("PRICEMAX", currentPriceMax);
				startActivityForResult(cityIntent, 0x44);
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
				break;
			case R.id.btn_tab_sorting:
				cityIntent = new Intent(getActivity(), SequenceActivity.class);
				cityIntent.putExtra("SEQUENCE", currentSequence);
				startActivityForResult(cityIntent, 0x45);
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
				break;
			case R.id.ll_goto_search:
				cityIntent = new Intent(getActivity(), SearchDetailActivity.class);
				cityIntent.putExtra("SEQUENCE", currentSequence);
				startActivityForResult(cityIntent, 0x46);
				break;
			default:
				break;
		}
	}

	/**
	 * Starts empty and is replaced by each 0x43 result.
	 */
	private String choose = "";

	/**
	 * 回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String sequence = null;
		// Each branch requires both the request code and the matching result code, and assumes the
		// returned intent is non-null and carries the extras it reads.
		if (requestCode == 0x42 & resultCode == 88) {
			// ++++++++++++++++++户型的筛选数据++++++++++++++++++
			cp1 = data.getStringExtra("CP1");
			cp2 = data.getStringExtra("CP2");
			// The filter dialog's "0," default clears the criterion, so the server receives no
			// house-type or room-type restriction.
			if ("0,".equals(cp1)) {
				req.setHouseTypeRoom(null);
			} else {
				req.setHouseTypeRoom(cp1);
			}if ("0,".equals(cp2)) {
				req.setRoomType(null);
			} else {
				req.setRoomType(cp2);
			}
			// Every filter change restarts at page 1 and clears the list before querying, so
			// results from different criteria are never mixed.
			req.setBeginPage("1");
			currentPage = 1;
			search_bar.setVisibility(View.VISIBLE);
			list.clear();
			screening(req);
		} else if (requestCode == 0x43 & resultCode == 89) {
			// ++++++++++++++++++商圈的筛选数据++++++++++++++++++
			String area = data.getStringExtra("area");
			// Kept so the next position tap reopens the dialog with this selection.
			choose = data.getStringExtra("choose");
			req.setTradearea(area);

			req.setBeginPage("1");
			currentPage = 1;
			search_bar.setVisibility(View.VISIBLE);
			list.clear();
			screening(req);
		} else if (requestCode == 0x44 & resultCode == 90) {
			// ++++++++++++++++++价格菜单的筛选数据++++++++++++++++++
			currentPriceMin = data.getIntExtra("PRICEMIN", 0);
			currentPriceMax = data.getIntExtra("PRICEMAX", 7);
			currentPriceStart = data.getStringExtra("PRICESTART");
			currentPriceEnd = data.getStringExtra("PRICEEND");
			req.setPriceStart(currentPriceStart);
			req.setPriceEnd(currentPriceEnd);
			// 如果是最后一个部分的价格，筛选参数为不限制最大值
			if (currentPriceMax == 7) {
				// For example, choosing bracket 7 sends PRICESTART as the lower bound but no upper
				// bound, so every house above that lower bound matches.
				req.setPriceEnd(null);
			}
			req.setBeginPage("1");
			currentPage = 1;
			search_bar.setVisibility(View.VISIBLE);
			list.clear();
			screening(req);
		} else if (requestCode == 0x45 & resultCode == 91) {
			// ++++++++++++++++++排序规则菜单的筛选数据++++++++++++++++++
			sequence = data.getStringExtra("SEQUENCE");
			// An empty sequence removes all ordering; any other value sorts by price, using that
			// value as the direction.
			if ("".equals(sequence)) {
				currentSequence = null;
				req.setOrderBy(null);
				req.setAscOrDesc(null);
			} else {
				currentSequence = sequence;
				req.setOrderBy("price");

				req.setAscOrDesc(sequence);
			}
			req.setBeginPage("1");
			currentPage = 1;
			search_bar.setVisibility(View.VISIBLE);
			list.clear();

			screening(req);
		} else if (requestCode == 0x46 & resultCode == 92) {
			// ++++++++++++++++++模糊搜索流程的筛选数据++++++++++++++++++
			/**
			 * 由模糊搜索跳转回来
			 */
			searchString = data.getStringExtra("APPLY");
			tv_searchword.setText(searchString);
			ll_goto_search.setGravity(Gravity.CENTER_VERTICAL);
			req.setFuzzy(searchString);
			req.setBeginPage("1");
			currentPage = 1;
			search_bar.setVisibility(View.VISIBLE);
			list.clear();

			// The fuzzy search also returns coordinates, which are sent together with the keyword.
			req.setLatitude(data.getStringExtra("weidu"));
			req.setLongitude(data.getStringExtra("jingdu"));
			screening(req);
		} else if (requestCode == 0x47 & resultCode == 89) {
			// ++++++++++++++++++城市选择的筛选数据++++++++++++++++++
			/**
			 * 由城市页面跳转回来
			 */
			data.getStringExtra("CITY");
			// Only the city code is applied; the CITY name is read but not stored.
			citycode = data.getStringExtra("CITYCODE");
			req.setAddress(citycode);
			req.setBeginPage("1");
			currentPage = 1;
			search_bar.setVisibility(View.VISIBLE);
			list.clear();

			screening(req);
		}
	}

	/**
	 * Sends req and merges the response; every success and failure path ends in loadFinsh, so the
	 * list's refresh and load-more indicators never stay spinning.
	 */
	private void screening(HouseListReq houseReq) {

		ApiProvider.houseList(houseReq, new BaseCallback<HouseListResp>(HouseListResp.class) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, HouseListResp t) {

				// Only HTTP 200 counts as success; any other code is reported as a network error.
				if (statusCode == HttpStatus.SC_OK) {
					loadFinsh();
					search_bar.setVisibility(View.GONE);

					if (t != null) {
						// Compared before is is overwritten, so the adapter rebuild below sees
						// whether the flag actually changed.
						boolean discountChanged = is != t.isDiscount();
						is = t.isDiscount();
						// The room-size field is used as the total page count that bounds
						// load-more.
						totalPage = t.getRoomSize();

						// A page with no results leaves the list unchanged; page 1 replaces
						// existing rows, and later pages append to them.
						if (t.getJresult() != null && t.getJresult().size() > 0) {
							if (currentPage == 1) {
								list.clear();
							}
							list.addAll(t.getJresult());
						}
						// A new adapter is needed when the discount flag changes, because the flag
						// is passed only through the constructor.
						if (adapter == null || discountChanged) {

							adapter = new SearchAdapter(getActivity(), list, is);
							pull_refresh_list.setAdapter(adapter);
						} else {

							adapter.notifyDataSetChanged();
						}

						// For example, with totalPage 3, pages 1 and 2 keep pull-load enabled and
						// page 3 disables it.
						if (currentPage >= totalPage) {
							pull_refresh_list.setPullLoadEnable(false);
						} else {
							pull_refresh_list.setPullLoadEnable(true);
						}

					} else {
						MyToast.shortToast(getActivity(), "数据请求失败");
						loadFinsh();
					}

				} else {
					MyToast.shortToast(getActivity(), "网络连接异常");
					loadFinsh();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(getActivity(), "网络连接异常,请稍后重试");
				// Undoes the increment made by onLoadMore, so after a failed request for page 3
				// currentPage returns to 2 and the next load-more requests page 3 again.
				if (currentPage > 1) {
					currentPage -= 1;
				}
				loadFinsh();
			}
		});
	}

	@Override
	public void onRefresh() {//屏幕刷新
		// Refresh does not clear the list first; screening replaces the rows only when page 1
		// returns results.
		currentPage = 1;
		req.setAddress(citycode);
		req.setBeginPage(currentPage + "");

		screening(req);
	}

	@Override
	public void onLoadMore() {

		// Same as currentPage < totalPage: with totalPage 3, page 2 moves to 3, and page 3 shows
		// the end-of-list toast.
		if (currentPage <= totalPage - 1) {
			currentPage += 1;
			req.setAddress(citycode);
			req.setBeginPage(currentPage + "");

			screening(req);
		} else {
			MyToast.shortToast(getActivity(), "已经到最后啦...");
			loadFinsh();
		}

	}

	/**
	 * Stops both list indicators and updates the shown refresh time.
	 */
	public void loadFinsh() {

		pull_refresh_list.stopRefresh();
		pull_refresh_list.stopLoadMore();
		pull_refresh_list.setRefreshTime();
	}

	private String model;
	private int flag = 0;
	private String[] level;
	/**
	 * The city names against which the address extra is matched to decide the position tab's
	 * visibility and the filter's "single" extra.
	 */
	String[] city = { "北京", "长白山", "大连", "杭州", "九寨沟", "丽江", "青岛", "三亚", "苏州", "威海", "西安", "厦门", "烟台", "大理" };

}
