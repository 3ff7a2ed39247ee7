/*
 * Shows a paged list of house listings fetched from the remote service, narrowed by search text,
 * theme, coordinates, city, house type, price and sort order. onCreate copies the launching
 * intent's extras into one shared HouseListReq and sends the first request through screening.
 * Filter screens opened from onClick report back through onActivityResult, which edits that same
 * request, resets to page 1 and sends it again. Pull-to-refresh and load-more step currentPage and
 * resend the request, and loadFinsh stops the list's refresh and load indicators once a request or
 * paging step ends.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.SearchAdapter;
import com.branovo.housing.dialog.filters.FilterActivity;
import com.branovo.housing.dialog.price.PriceActivity;
import com.branovo.housing.dialog.sequence.SequenceActivity;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.HouseListReq;
import com.branovo.housing.model.bean.response.HouseListResp;
import com.branovo.housing.model.bean.response.HouseResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.widget.XBottomFloatListView;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Listens both for taps on the filter tabs and for the list's pull-to-refresh and load-more
 * gestures, keeping all query state in the fields below between calls.
 */
public class HomeSearchDetailsActivity extends BaseActivity implements
		View.OnClickListener, XBottomFloatListView.IXListViewListener {

	private XBottomFloatListView pull_refresh_list;
	private LinearLayout btnTabPosition, btnTabHouseType, btnTabSorting,
			btnTabPrice;
	private TextView spinner_search;
	private ImageView iv_empty_view;
	private RelativeLayout ll_finish_search, search_bar;
	private LinearLayout ll_goto_search, linear_top_search;
	private TextView tv_search, tv_searchword;
	private ArrayAdapter<String> cityAdapter;
	private String[] level;

	private SearchAdapter adapter;
	/**
	 * The stay details here are read from the launching intent and only passed on unchanged to
	 * HouseDetailsActivity when a house is tapped.
	 */
	private int nights;
	private String occupancy;
	private String check_out;

	private String occupancy_date, check_out_date, occupancy_week,
			check_out_week;

	/** 数据 **/
	private ArrayList<HouseResp> list;
	/**
	 * Single request object reused for every call, so a filter set once stays in force for later
	 * pages and searches until a handler clears it.
	 */
	private HouseListReq req;

	/** 当前页码 **/
	private int currentPage = 1;
	/** 总页数 **/
	private int totalPage = 1;
	/** 房型参数 **/
	private String cp1 = "0,";
	/**
	 * "0," means nothing chosen; onActivityResult turns that value into a null parameter instead
	 * of sending it.
	 */
	private String cp2 = "0,";
	/** 排序参数 **/
	private String currentSequence = null;
	/** 价格滑块 **/
	private int currentPriceMin = 0;
	/**
	 * Slider positions run up to 7; when the maximum is at 7 the upper price bound is left out of
	 * the request, so a choice of 2..7 means "from 2 upwards".
	 */
	private int currentPriceMax = 7;
	private String currentPriceStart;
	private String currentPriceEnd;

	private String searchString = "";

	private String jingdu;
	private String weidu;
	private String doorModel;
	private int inner = 0;
	private int flag = 0;
	private boolean discount;
	private int featureTheme;
	private int theme;
	private String themeTitle;
	private String fTitle;
	/**
	 * If the intent's "address" extra matches one of these names, the bottom bar is shown and
	 * attached to the list.
	 */
	String[] city = { "北京", "长白山", "大连", "哈尔滨", "杭州", "九寨沟", "丽江", "青岛", "三亚",
			"苏州", "威海", "西安", "厦门", "西双版纳", "烟台", "大理", };

	private ViewGroup bottomMenu;
	/**
	 * Stays null until a city is picked; onRefresh and onLoadMore copy it into the request's
	 * address each time.
	 */
	private String citycode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// 初始化界面
		initSearchActivity();

		// The first adapter is built before the intent is read, so it gets the default discount
		// value of false until a response replaces it.
		list = new ArrayList<HouseResp>();
		adapter = new SearchAdapter(HomeSearchDetailsActivity.this, list,
				discount);
		pull_refresh_list.setAdapter(adapter);
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(context, HouseDetailsActivity.class);
				// List positions run two ahead of indices in list, so position 2 opens the first
				// house.
				i.putExtra("RID", list.get(position - 2).getSriId() + "");
				i.putExtra("nights", nights);
				i.putExtra("INDATE", occupancy);
				i.putExtra("OUTDATE", check_out);
				i.putExtra("occupancy_date", occupancy_date);
				i.putExtra("check_out_date", check_out_date);
				i.putExtra("occupancy_week", occupancy_week);
				i.putExtra("check_out_week", check_out_week);
				i.putExtra("dis", list.get(position - 2).getDiscount());
				startActivity(i);
			}
		});
		// Read after initSearchActivity so that tv_search already exists; a theme title read here
		// replaces the "title" text set there.
		flag = getIntent().getIntExtra("FLAG", 0);
		theme = getIntent().getIntExtra("THEME", -1);
		featureTheme = getIntent().getIntExtra("FTHEME", -1);
		themeTitle = getIntent().getStringExtra("TITLE");
		fTitle = getIntent().getStringExtra("FTITLE");

		doorModel = getIntent().getStringExtra("doorModel");

		nights = getIntent().getIntExtra("nights", 1);
		occupancy = getIntent().getStringExtra("INDATE");
		check_out = getIntent().getStringExtra("OUTDATE");

		occupancy_date = getIntent().getStringExtra("occupancy_date");
		check_out_date = getIntent().getStringExtra("check_out_date");
		occupancy_week = getIntent().getStringExtra("occupancy_week");
		check_out_week = getIntent().getStringExtra("check_out_week");
		// 请求数据
		req = new HouseListReq();
		// A theme title wins over a feature title when both are present.
		if (!TextUtils.isEmpty(themeTitle)) {
			tv_search.setText(themeTitle);
			inner = 1;

		} else if (!TextUtils.isEmpty(fTitle)) {
			tv_search.setText(fTitle);
			inner = 1;
		}
		if (theme != -1) {
			req.setTheme(theme + "");

		}
		if (featureTheme != -1) {
			// A feature theme is sent as the room type; a later house-type result overwrites or
			// clears it.
			req.setRoomType(featureTheme + "");
		}
		searchString = getIntent().getStringExtra("APPLY");

		tv_searchword.setText(searchString);

		req.setFuzzy(searchString);
		req.setBeginPage("1");

		jingdu = getIntent().getStringExtra("jingdu");
		weidu = getIntent().getStringExtra("weidu");

		req.setLatitude(weidu);
		req.setLongitude(jingdu);

		currentPage = 1;

		screening(req);
	}

	private void initSearchActivity() {
		// Wires up the views and list behaviour; it must run before any code that touches the view
		// fields.
		spinner_search = (TextView) findViewById(R.id.spinner_search);
		spinner_search.setOnClickListener(this);
		ll_finish_search = (RelativeLayout) findViewById(R.id.ll_finish_search);
		ll_finish_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cityAdapter = new ArrayAdapter<String>(context,
				R.layout.spinner_item);
		level = getResources().getStringArray(R.array.cityinfo);
		for (int i = 0; i < level.length; i++) {
			cityAdapter.add(level[i]);
		}
		cityAdapter
				.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		pull_refresh_list = (XBottomFloatListView) findViewById(R.id.pull_refresh_list);
		bottomMenu = (ViewGroup) findViewById(R.id.bottombar);
		// Does not break on a match, and its visibility can still be undone by the cityCode check
		// below.
		for (int i = 0; i < city.length; i++) {
			if (city[i].equals(getIntent().getStringExtra("address"))) {
				bottomMenu.setVisibility(View.VISIBLE);
				pull_refresh_list.setBottomBar(bottomMenu);
			}
		}

		// Only cityCode "1" keeps the bar; otherwise it is hidden even if the address matched
		// above, e.g. a matching address with cityCode "2" ends with the bar gone.
		if ("1".equals(getIntent().getStringExtra("cityCode"))) {
			pull_refresh_list.setBottomBar(bottomMenu);
		} else {
			bottomMenu.setVisibility(View.GONE);
		}

		iv_empty_view = (ImageView) findViewById(R.id.iv_empty_view);
		pull_refresh_list.setEmptyView(iv_empty_view);

		btnTabPosition = (LinearLayout) findViewById(R.id.btn_tab_position);
		btnTabHouseType = (LinearLayout) findViewById(R.id.btn_tab_houseType);
		btnTabSorting = (LinearLayout) findViewById(R.id.btn_tab_sorting);
		btnTabPrice = (LinearLayout) findViewById(R.id.btn_tab_price);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setText(getIntent().getStringExtra("title"));

		search_bar = (RelativeLayout) findViewById(R.id.search_bar);
		search_bar.setVisibility(View.VISIBLE);

		pull_refresh_list.setPullLoadEnable(true);
		pull_refresh_list.setPullRefreshEnable(true);
		pull_refresh_list.setXListViewListener(this);

		btnTabPosition.setOnClickListener(this);
		btnTabHouseType.setOnClickListener(this);
		btnTabSorting.setOnClickListener(this);
		btnTabPrice.setOnClickListener(this);

		linear_top_search = (LinearLayout) findViewById(R.id.linear_top_search);
		linear_top_search.setVisibility(View.GONE);
		tv_searchword = (TextView) findViewById(R.id.tv_searchword);
		tv_searchword.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinner_search:
			Intent cityIntent = new Intent(HomeSearchDetailsActivity.this,
					CityActivity.class);
			// Request codes 66 to 69 pair with result codes 88 to 91, checked in onActivityResult.
			startActivityForResult(cityIntent, 67);
			break;
		case R.id.btn_tab_houseType:
			Intent houseIntent = new Intent(HomeSearchDetailsActivity.this,
					FilterActivity.class);
			houseIntent.putExtra("CP1", cp1);
			houseIntent.putExtra("CP2", cp2);
			startActivityForResult(houseIntent, 66);
			break;
		case R.id.btn_tab_position:
			Intent i = new Intent(HomeSearchDetailsActivity.this,
					CityActivity.class);
			startActivityForResult(i, 67);
			break;
		case R.id.btn_tab_price:
			Intent priceIntent = new Intent(HomeSearchDetailsActivity.this,
					PriceActivity.class);
			// Current slider positions are sent so the price screen opens on the previous choice.
			priceIntent.putExtra("PRICEMIN", currentPriceMin);
			priceIntent.putExtra("PRICEMAX", currentPriceMax);
			startActivityForResult(priceIntent, 68);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
			break;
		case R.id.btn_tab_sorting:
			Intent sequenceIntent = new Intent(HomeSearchDetailsActivity.this,
					SequenceActivity.class);
			sequenceIntent.putExtra("SEQUENCE", currentSequence);
			startActivityForResult(sequenceIntent, 69);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// Each branch needs both the request code and its matching result code, and reads extras
		// from the returned intent before refetching page 1.
		if (requestCode == 66 & resultCode == 88) { // 房型
			cp1 = i.getStringExtra("CP1");
			cp2 = i.getStringExtra("CP2");

			if ("0,".equals(cp1)) {
				req.setHouseTypeRoom(null);
			} else {
				req.setHouseTypeRoom(cp1);
			}
			if ("0,".equals(cp2)) {
				req.setRoomType(null);
			} else {
				req.setRoomType(cp2);
			}
			req.setBeginPage("1");
			currentPage = 1;
			screening(req);
		} else if (requestCode == 67 & resultCode == 89) { // 城市
			String city = i.getStringExtra("CITY");
			citycode = i.getStringExtra("CITYCODE");
			spinner_search.setText(city);
			search_bar.setVisibility(View.VISIBLE);
			// Choosing a city drops the text search and coordinates, so the new query filters by
			// city code alone.
			req.setFuzzy("");
			req.setLatitude("");
			req.setLongitude("");
			req.setAddress(citycode);
			req.setBeginPage("1");
			currentPage = 1;
			screening(req);
		} else if (resultCode == 90 & requestCode == 68) { // 价格
			currentPriceMin = i.getIntExtra("PRICEMIN", 0);
			currentPriceMax = i.getIntExtra("PRICEMAX", 7);
			currentPriceStart = i.getStringExtra("PRICESTART");// 低价
			currentPriceEnd = i.getStringExtra("PRICEEND");// 高价
			req.setPriceStart(currentPriceStart);
			req.setPriceEnd(currentPriceEnd);
			if (currentPriceMax == 7) {// 高价参数无
				req.setPriceEnd(null);
			}
			req.setBeginPage("1");
			currentPage = 1;
			screening(req);
		} else if (resultCode == 91 & requestCode == 69) { // 排序
			String sequenceParame = i.getStringExtra("SEQUENCE");// 价格排序参数
			// An empty value clears sorting; anything else sorts by price, and the value itself is
			// sent as the direction.
			if ("".equals(sequenceParame)) {
				currentSequence = null;
				req.setOrderBy(null);
				req.setAscOrDesc(null);
			} else {
				currentSequence = sequenceParame;
				req.setOrderBy("price");
				req.setAscOrDesc(sequenceParame);
			}
			req.setBeginPage("1");
			currentPage = 1;
			screening(req);
		} else if (resultCode == 92 & requestCode == 70) { // 搜索
			// 请求数据
			searchString = i.getStringExtra("APPLY");
			tv_searchword.setText(searchString);
			search_bar.setVisibility(View.VISIBLE);
			req.setFuzzy(searchString);
			req.setBeginPage("1");
			currentPage = 1;
			screening(req);
		}
	}

	/**
	 * Sends the request and, on success, replaces the shown list with the response, updates the
	 * page count and enables or disables load-more; every outcome ends by stopping the list's
	 * indicators.
	 */
	private void screening(HouseListReq req) {
		ApiProvider.houseList(req, new BaseCallback<HouseListResp>(
				HouseListResp.class) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					HouseListResp resp) {
				if (statusCode == 200) {
					loadFinsh();
					// The search bar made visible by a filter change is hidden again once results
					// arrive.
					search_bar.setVisibility(View.GONE);
					if (resp != null) {

						discount = resp.isDiscount();
						// Total page count comes from the response's room size and is compared
						// with currentPage below and in onLoadMore.
						totalPage = resp.getRoomSize();
						if (resp.getJresult() != null) {
							// Only a non-null result replaces the list; otherwise the previous
							// houses stay on screen.
							list.clear();
							list.addAll(resp.getJresult());
						}
						// Fewer than 8 houses counts as the last page: 5 results show the end
						// toast, while 0 results show no toast and leave the empty view to appear.
						if (list.size() < 8) {
							if (list.size() == 0) {
								list.clear();
							} else {
								MyToast.shortToast(context, "已经到最后啦...");
							}
						}
						// A new adapter is made so the response's discount flag reaches it.
						adapter = new SearchAdapter(
								HomeSearchDetailsActivity.this, list, discount);
						pull_refresh_list.setAdapter(adapter);
						// With currentPage 3 and totalPage 3, load-more is switched off; with page
						// 2 of 3 it stays on.
						if (currentPage >= totalPage) {
							pull_refresh_list.setPullLoadEnable(false);
						} else {
							pull_refresh_list.setPullLoadEnable(true);
						}

					} else {
						MyToast.shortToast(context, "数据请求失败");
						loadFinsh();
					}
				} else {
					MyToast.shortToast(context, "网络连接异常");
					loadFinsh();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(context, "网络连接异常,请稍后重试");
				loadFinsh();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Refresh steps back one page rather than jumping to page 1, so page 3 becomes page 2, and
		// page 1 reloads itself.
		if (currentPage > 1) {
			currentPage = currentPage - 1;
		} else {
			currentPage = 1;
		}
		req.setAddress(citycode);
		req.setBeginPage(currentPage + "");
		screening(req);

	}

	@Override
	public void onLoadMore() {
		// With totalPage 3, page 2 moves to 3 and fetches; at page 3 it only shows the end toast
		// and stops the footer.
		if (currentPage <= totalPage - 1) {
			currentPage = currentPage + 1;
			req.setAddress(citycode);
			req.setBeginPage(currentPage + "");
			screening(req);
		} else {
			MyToast.shortToast(context, "已经到最后啦...");
			loadFinsh();
		}

	}

	/**
	 * Needed after every request or paging step, otherwise the list's header or footer keeps
	 * spinning.
	 */
	public void loadFinsh() {
		pull_refresh_list.stopRefresh();
		pull_refresh_list.stopLoadMore();
		pull_refresh_list.setRefreshTime();
	}
}
