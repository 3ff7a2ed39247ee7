/*
 * Shows a paged list of houses from the house-list service and lets the user narrow it with picker
 * activities. onCreate reads the launch extras into one shared HouseListReq. Each picker result in
 * onActivityResult edits that request, resets to page 1, clears the list and calls screening
 * again. screening posts the request, and its callback fills the shared list, refreshes or
 * replaces the adapter, and turns load-more on or off from the page count. onRefresh and
 * onLoadMore reuse the same request with a new page number, and loadFinsh ends the list's
 * indicators after every reply.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.XBottomFloatListView;

import java.util.ArrayList;

import org.apache.http.Header;

public class SearchActivity extends BaseActivity implements View.OnClickListener, XBottomFloatListView.IXListViewListener {
    private SearchAdapter adapter;
    private String address;
    private ViewGroup bottomMenu;
    private LinearLayout btnTabHouseType;
    private LinearLayout btnTabPosition;
    private LinearLayout btnTabPrice;
    private LinearLayout btnTabSorting;
    private String check_out;
    private String check_out_date;
    private String check_out_week;
    private ArrayAdapter<String> cityAdapter;
    private String citycode;
    private String currentPriceEnd;
    private String currentPriceStart;
    private String doorModel;
    private String fTitle;
    private int featureTheme;
    /**
     * Discount flag from the last reply. The adapter receives it only when built, so a change in
     * this flag forces a new adapter.
     */
    private boolean discount;
    private ImageView iv_empty_view;
    private String[] level;
    private LinearLayout linear_top_search;
    /**
     * Backing list shared with the adapter. It is cleared for each new search and appended to page
     * by page.
     */
    private ArrayList<HouseResp> list;
    private RelativeLayout ll_finish_search;
    private LinearLayout ll_goto_search;
    private String model;
    private int nights;
    private String occupancy;
    private String occupancy_date;
    private String occupancy_week;
    private XBottomFloatListView pull_refresh_list;
    /**
     * A single request object reused by every search. Filters set on it stay in force for later
     * searches until a picker result replaces or clears them.
     */
    private HouseListReq req;
    private RelativeLayout search_bar;
    private TextView spinner_search;
    private int theme;
    private String themeTitle;
    private TextView tv_search;
    private TextView tv_searchword;
    /**
     * Pages are counted from 1. totalPage comes from the reply's room size and bounds load-more.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * "0," marks no selection in the filter dialog, and it is turned into a null filter before
     * sending.
     */
    private String cp1 = "0,";
    private String cp2 = "0,";
    /**
     * Null means no sort is requested. Otherwise it holds the direction string returned by the
     * sort picker.
     */
    private String currentSequence = null;
    private int currentPriceMin = 0;
    /**
     * Price slider positions. A maximum of 7 means no upper price bound is sent.
     */
    private int currentPriceMax = 7;
    private String searchString = "";
    /**
     * Set to 1 when the header shows a theme or feature title and 0 when it shows a city. A city
     * pick rewrites the header only while this is 0.
     */
    private int inner = 0;
    private int flag = 0;
    /**
     * Cities that hide the city picker and make the house-type filter open with single set to
     * false.
     */
    String[] city = {"北京", "长白山", "大连", "杭州", "九寨沟", "丽江", "青岛", "三亚", "苏州", "威海", "西安", "厦门", "烟台", "大理"};
    /**
     * Area choice returned by the area picker and handed back to it on the next open.
     */
    private String choose = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        // Views must be bound first, because the extras handled below write into tv_search.
        initSearchActivity();
        this.list = new ArrayList<>();
        // The adapter starts with discount false, the field default. screening replaces it if a
        // reply reports otherwise.
        this.adapter = new SearchAdapter(this, this.list, this.discount);
        this.pull_refresh_list.setAdapter(this.adapter);
        this.pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this.context, HouseDetailsActivity.class);
                // Position minus 2 assumes two rows come before the adapter's items. A tap at
                // position 2 therefore opens list item 0. The StringBuilder only turns the id into
                // a string.
                intent.putExtra("RID", new StringBuilder(String.valueOf(((HouseResp) SearchActivity.this.list.get(position - 2)).getSriId())).toString());
                intent.putExtra("nights", SearchActivity.this.nights);
                intent.putExtra("INDATE", SearchActivity.this.occupancy);
                intent.putExtra("OUTDATE", SearchActivity.this.check_out);
                intent.putExtra("occupancy_date", SearchActivity.this.occupancy_date);
                intent.putExtra("check_out_date", SearchActivity.this.check_out_date);
                intent.putExtra("occupancy_week", SearchActivity.this.occupancy_week);
                intent.putExtra("check_out_week", SearchActivity.this.check_out_week);
                intent.putExtra("dis", ((HouseResp) SearchActivity.this.list.get(position - 2)).getDiscount());
                SearchActivity.this.startActivity(intent);
            }
        });
        this.flag = getIntent().getIntExtra("FLAG", 0);
        this.theme = getIntent().getIntExtra("THEME", -1);
        this.featureTheme = getIntent().getIntExtra("FTHEME", -1);
        this.themeTitle = getIntent().getStringExtra("TITLE");
        this.fTitle = getIntent().getStringExtra("FTITLE");
        this.address = getIntent().getStringExtra("address");
        // citycode is derived from the address. onRefresh and onLoadMore later reuse it as the
        // address filter.
        this.citycode = Utils.getCityCode(this.address);
        this.doorModel = getIntent().getStringExtra("doorModel");
        this.nights = getIntent().getIntExtra("nights", 1);
        this.occupancy = getIntent().getStringExtra("INDATE");
        this.check_out = getIntent().getStringExtra("OUTDATE");
        this.occupancy_date = getIntent().getStringExtra("occupancy_date");
        this.check_out_date = getIntent().getStringExtra("check_out_date");
        this.occupancy_week = getIntent().getStringExtra("occupancy_week");
        this.check_out_week = getIntent().getStringExtra("check_out_week");
        this.model = getIntent().getStringExtra("model");
        this.req = new HouseListReq();
        // A theme title wins over a feature title, and either one marks the header as a title
        // (inner = 1).
        if (!TextUtils.isEmpty(this.themeTitle)) {
            this.tv_search.setText(this.themeTitle);
            this.inner = 1;
        } else if (!TextUtils.isEmpty(this.fTitle)) {
            this.tv_search.setText(this.fTitle);
            this.inner = 1;
        }
        if (this.theme != -1) {
            this.req.setTheme(new StringBuilder(String.valueOf(this.theme)).toString());
        }
        if (this.featureTheme != -1) {
            this.req.setRoomType(new StringBuilder(String.valueOf(this.featureTheme)).toString());
        }
        // An address overrides any title in the header and resets inner to 0, so later city picks
        // update the header.
        if (this.address != null) {
            this.req.setAddress(this.citycode);
            this.tv_search.setText(this.address);
            this.inner = 0;
            this.req.setHouseTypeRoom(this.doorModel);
        }
        if (this.model != null) {
            this.req.model = this.model;
        }
        // The first search starts at page 1 and is scoped to the trade area passed in the launch
        // extras.
        this.req.setBeginPage("1");
        this.req.setTradearea(getIntent().getStringExtra("city_address"));
        screening(this.req);
    }

    private void initSearchActivity() {
        this.tv_search = (TextView) findViewById(R.id.tv_search);
        this.search_bar = (RelativeLayout) findViewById(R.id.search_bar);
        this.search_bar.setVisibility(View.VISIBLE);
        this.ll_goto_search = (LinearLayout) findViewById(R.id.ll_goto_search);
        this.linear_top_search = (LinearLayout) findViewById(R.id.linear_top_search);
        this.tv_searchword = (TextView) findViewById(R.id.tv_searchword);
        if (getIntent().getStringExtra("city_address") != null) {
            this.tv_searchword.setText(getIntent().getStringExtra("city_address"));
        }
        this.ll_goto_search.setOnClickListener(this);
        this.spinner_search = (TextView) findViewById(R.id.spinner_search);
        this.spinner_search.setOnClickListener(this);
        this.ll_finish_search = (RelativeLayout) findViewById(R.id.ll_finish_search);
        this.ll_finish_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        this.cityAdapter = new ArrayAdapter<>(this.context, R.layout.spinner_item);
        // City names from resources are added one by one to cityAdapter.
        this.level = getResources().getStringArray(R.array.cityinfo);
        for (int i = 0; i < this.level.length; i++) {
            this.cityAdapter.add(this.level[i]);
        }
        this.cityAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        this.pull_refresh_list = (XBottomFloatListView) findViewById(R.id.pull_refresh_list);
        this.iv_empty_view = (ImageView) findViewById(R.id.iv_empty_view);
        // The image is shown in place of the list whenever the adapter has no items.
        this.pull_refresh_list.setEmptyView(this.iv_empty_view);
        this.bottomMenu = (ViewGroup) findViewById(R.id.bottombar);
        this.btnTabPosition = (LinearLayout) findViewById(R.id.btn_tab_position);
        this.btnTabHouseType = (LinearLayout) findViewById(R.id.btn_tab_houseType);
        this.btnTabSorting = (LinearLayout) findViewById(R.id.btn_tab_sorting);
        this.btnTabPrice = (LinearLayout) findViewById(R.id.btn_tab_price);
        this.btnTabPosition.setOnClickListener(this);
        this.btnTabHouseType.setOnClickListener(this);
        this.btnTabSorting.setOnClickListener(this);
        this.btnTabPrice.setOnClickListener(this);
        this.pull_refresh_list.setPullLoadEnable(true);
        this.pull_refresh_list.setPullRefreshEnable(true);
        this.pull_refresh_list.setXListViewListener(this);
        // Known cities hide the city picker; any other address hides the position tab
        int cityIndex = 0;
        // A match hides the city picker and stops the loop. Reaching the last index without a
        // match hides the position tab instead. For example, if the address is the eighth name,
        // the loop stops at index 7. A null or unknown address hides the tab at index 13 and exits
        // on the next check.
        while (true) {
            if (cityIndex >= this.city.length) {
                break;
            } else if (this.city[cityIndex].equals(getIntent().getStringExtra("address"))) {
                this.spinner_search.setVisibility(View.INVISIBLE);
                break;
            } else if (cityIndex == this.city.length - 1) {
                this.btnTabPosition.setVisibility(View.GONE);
                cityIndex++;
            } else {
                cityIndex++;
            }
        }
        this.pull_refresh_list.setBottomBar(this.bottomMenu);
    }

    @Override
    public void onClick(View v) {
        // Each tab opens a picker for a result under its own request code, which onActivityResult
        // pairs with the picker's result code: 70 for search text, 71 for city, 67 for area, 66
        // for house type, 69 for sort and 68 for price.
        switch (v.getId()) {
            case R.id.ll_goto_search:
                Intent searchIntent = new Intent(this, SearchDetailActivity.class);
                searchIntent.putExtra("SEQUENCE", this.currentSequence);
                startActivityForResult(searchIntent, 70);
                return;
            case R.id.spinner_search:
                Intent spinnerIntent = new Intent(this, CityActivity.class);
                startActivityForResult(spinnerIntent, 71);
                return;
            case R.id.btn_tab_position:
                Intent cityIntent = new Intent(this, SearchFuzzyActivity.class);
                // Sends the current city code and the last area choice to the area picker.
                cityIntent.putExtra("cityCode", this.citycode);
                cityIntent.putExtra("choose", this.choose);
                startActivityForResult(cityIntent, 67);
                return;
            case R.id.btn_tab_houseType:
                Intent houseIntent = new Intent(this, FilterActivity.class);
                houseIntent.putExtra("CP1", this.cp1);
                houseIntent.putExtra("CP2", this.cp2);
                // single is false when the address matches a listed city, and true only after all
                // 14 names fail to match. Because the array is non-empty, exactly one of the two
                // is set.
                for (int i = 0; i < this.city.length; i++) {
                    if (this.city[i].equals(getIntent().getStringExtra("address"))) {
                        houseIntent.putExtra("single", false);
                        break;
                    } else if (i == this.city.length - 1) {
                        houseIntent.putExtra("single", true);
                    }
                }
                startActivityForResult(houseIntent, 66);
                return;
            case R.id.btn_tab_sorting:
                Intent sequenceIntent = new Intent(this, SequenceActivity.class);
                sequenceIntent.putExtra("SEQUENCE", this.currentSequence);
                startActivityForResult(sequenceIntent, 69);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
                return;
            case R.id.btn_tab_price:
                Intent priceIntent = new Intent(this, PriceActivity.class);
                // The current slider positions prefill the price picker.
                priceIntent.putExtra("PRICEMIN", this.currentPriceMin);
                priceIntent.putExtra("PRICEMAX", this.currentPriceMax);
                startActivityForResult(priceIntent, 68);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch requires both the request code and the result code to match. Every branch
        // resets to page 1, clears the list, shows the search bar and reruns screening, so results
        // from different filters are not mixed.
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == 88) & (requestCode == 66)) {
            this.cp1 = data.getStringExtra("CP1");
            this.cp2 = data.getStringExtra("CP2");
            // "0," means nothing was picked, so the filter is removed rather than sent.
            if ("0,".equals(this.cp1)) {
                this.req.setHouseTypeRoom(null);
            } else {
                this.req.setHouseTypeRoom(this.cp1);
            }
            if ("0,".equals(this.cp2)) {
                this.req.setRoomType(null);
            } else {
                this.req.setRoomType(this.cp2);
            }
            this.req.setBeginPage("1");
            this.currentPage = 1;
            this.search_bar.setVisibility(View.VISIBLE);
            this.list.clear();
            this.adapter.notifyDataSetChanged();
            screening(this.req);
        } else if ((resultCode == 89) & (requestCode == 67)) {
            String tradearea = data.getStringExtra("area");
            this.choose = data.getStringExtra("choose");
            this.req.setTradearea(tradearea);
            this.req.setBeginPage("1");
            this.currentPage = 1;
            this.search_bar.setVisibility(View.VISIBLE);
            this.list.clear();
            screening(this.req);
        } else if ((resultCode == 90) & (requestCode == 68)) {
            this.currentPriceMin = data.getIntExtra("PRICEMIN", 0);
            this.currentPriceMax = data.getIntExtra("PRICEMAX", 7);
            this.currentPriceStart = data.getStringExtra("PRICESTART");
            this.currentPriceEnd = data.getStringExtra("PRICEEND");
            this.req.setPriceStart(this.currentPriceStart);
            this.req.setPriceEnd(this.currentPriceEnd);
            // A maximum position of 7 drops the end price, so the search has no upper bound even
            // when PRICEEND holds a value.
            if (this.currentPriceMax == 7) {
                this.req.setPriceEnd(null);
            }
            this.req.setBeginPage("1");
            this.currentPage = 1;
            this.search_bar.setVisibility(View.VISIBLE);
            this.list.clear();
            screening(this.req);
        } else if ((resultCode == 91) & (requestCode == 69)) {
            String orderBy = data.getStringExtra("SEQUENCE");
            // An empty string clears sorting. Any other value sorts by price, with the string
            // itself passed as the direction.
            if ("".equals(orderBy)) {
                this.currentSequence = null;
                this.req.setOrderBy(null);
                this.req.setAscOrDesc(null);
            } else {
                this.currentSequence = orderBy;
                this.req.setOrderBy("price");
                this.req.setAscOrDesc(orderBy);
            }
            this.req.setBeginPage("1");
            this.currentPage = 1;
            this.search_bar.setVisibility(View.VISIBLE);
            this.list.clear();
            screening(this.req);
        } else if ((resultCode == 92) & (requestCode == 70)) {
            this.searchString = data.getStringExtra("APPLY");
            this.tv_searchword.setText(this.searchString);
            this.ll_goto_search.setGravity(Gravity.CENTER_VERTICAL);
            this.req.setFuzzy(this.searchString);
            this.req.setBeginPage("1");
            this.currentPage = 1;
            this.search_bar.setVisibility(View.VISIBLE);
            this.list.clear();
            // Coordinates from the search result are sent together with the fuzzy text.
            this.req.setLatitude(data.getStringExtra("weidu"));
            this.req.setLongitude(data.getStringExtra("jingdu"));
            screening(this.req);
        } else if ((resultCode == 89) & (requestCode == 71)) {
            String city = data.getStringExtra("CITY");
            this.citycode = data.getStringExtra("CITYCODE");
            // The header keeps a theme or feature title and shows the new city only when inner is
            // 0.
            if (this.inner == 0) {
                this.tv_search.setText(city);
            }
            this.spinner_search.setText(city);
            this.req.setAddress(this.citycode);
            this.req.setBeginPage("1");
            this.currentPage = 1;
            this.search_bar.setVisibility(View.VISIBLE);
            this.list.clear();
            screening(this.req);
        }
    }

    /**
     * Sends req to the house-list service. Every outcome in the callback calls loadFinsh, so the
     * list's indicators stop whether the call succeeds or fails.
     */
    private void screening(HouseListReq req) {
        ApiProvider.houseList(req, new BaseCallback<HouseListResp>(HouseListResp.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content) {
                MyToast.shortToast(SearchActivity.this.context, "网络连接异常,请稍后重试");
                SearchActivity.this.loadFinsh();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, HouseListResp t) {
                // Only status 200 is handled as data. Any other status shows a toast.
                if (statusCode == 200) {
                    SearchActivity.this.loadFinsh();
                    // Hides the search bar that onActivityResult shows while a new search runs.
                    SearchActivity.this.search_bar.setVisibility(View.GONE);
                    if (t != null) {
                        // The comparison happens before the field is overwritten, so a change in
                        // discount mode is detected.
                        boolean discountChanged = SearchActivity.this.discount != t.isDiscount();
                        SearchActivity.this.discount = t.isDiscount();
                        SearchActivity.this.totalPage = t.getRoomSize();
                        if (t.getJresult() != null && t.getJresult().size() > 0) {
                            // Page 1 replaces the list and later pages append to it. A reply with
                            // no items leaves the list as it was.
                            if (SearchActivity.this.currentPage == 1) {
                                SearchActivity.this.list.clear();
                            }
                            SearchActivity.this.list.addAll(t.getJresult());
                        }
                        // A new adapter is built when discount flips, because the adapter receives
                        // the flag only at construction.
                        if (SearchActivity.this.adapter == null || discountChanged) {
                            SearchActivity.this.adapter = new SearchAdapter(SearchActivity.this, SearchActivity.this.list, SearchActivity.this.discount);
                            SearchActivity.this.pull_refresh_list.setAdapter(SearchActivity.this.adapter);
                        } else {
                            SearchActivity.this.adapter.notifyDataSetChanged();
                        }
                        // Example: with totalPage 3, page 3 disables load-more, while pages 1 and
                        // 2 keep it enabled.
                        if (SearchActivity.this.currentPage >= SearchActivity.this.totalPage) {
                            SearchActivity.this.pull_refresh_list.setPullLoadEnable(false);
                            return;
                        } else {
                            SearchActivity.this.pull_refresh_list.setPullLoadEnable(true);
                            return;
                        }
                    }
                    // A 200 reply with a null body shows a toast and stops the indicators.
                    MyToast.shortToast(SearchActivity.this.context, "数据请求失败");
                    SearchActivity.this.loadFinsh();
                    return;
                }
                MyToast.shortToast(SearchActivity.this.context, "网络连接异常");
                SearchActivity.this.loadFinsh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1. screening clears the list when page 1 returns items.
        this.currentPage = 1;
        // Reapplies citycode as the address, which after a city pick holds the chosen city's code.
        this.req.setAddress(this.citycode);
        this.req.setBeginPage(new StringBuilder(String.valueOf(this.currentPage)).toString());
        screening(this.req);
    }

    @Override
    public void onLoadMore() {
        // The next page loads only while currentPage is below totalPage. With totalPage 3, page 2
        // moves to page 3. At page 3, the method shows a toast and stops the indicator without a
        // request.
        if (this.currentPage <= this.totalPage - 1) {
            this.currentPage++;
            this.req.setAddress(this.citycode);
            this.req.setBeginPage(new StringBuilder(String.valueOf(this.currentPage)).toString());
            screening(this.req);
            return;
        }
        MyToast.shortToast(this.context, "已经到最后啦...");
        loadFinsh();
    }

    /**
     * Stops both the refresh and load-more indicators, whichever is running, and stamps the
     * refresh time.
     */
    public void loadFinsh() {
        this.pull_refresh_list.stopRefresh();
        this.pull_refresh_list.stopLoadMore();
        this.pull_refresh_list.setRefreshTime();
    }
}
