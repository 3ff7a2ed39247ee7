/*
 * Lists houses for one feature theme, optionally narrowed to a city picked from a spinner, in a
 * pull-to-refresh list. The theme id and title arrive as the FTHEME and FTITLE extras, and
 * initFeatureSearchView turns the id into the request's provide code and a header background. The
 * spinner, refresh and load-more handlers all change the shared HouseListReq and then call
 * getFeatureSearchData. Each reply replaces the contents of list, rebuilds the adapter, and
 * compares currentPage with totalPage to switch load-more on or off. Tapping a row opens house
 * details for that row's id.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.branovo.housing.R;
import com.branovo.housing.adapter.SearchAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.HouseListReq;
import com.branovo.housing.model.bean.response.HouseListResp;
import com.branovo.housing.model.bean.response.HouseResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.XListView;

import java.util.ArrayList;

import org.apache.http.Header;

public class FeatureSearchActivity extends BaseActivity implements
        XListView.IXListViewListener {
    private XListView Xlist_feature_search;
    private TextView tv_feature_searchtitle;
    private TextView tv_feature_search;
    private ImageView iv_empty_view_forfealist;
    private LinearLayout ll_finish_feasearch;
    private SearchAdapter sAdapter;
    private Spinner spinner_feature_search;
    private String[] level;
    private ArrayAdapter<String> adapter;
    private String citycode;
    private RelativeLayout rel_featuresearch_bar;
    private HouseListReq req = new HouseListReq();
    /**
     * Backing data for the adapter; it is cleared and refilled from each successful response, so
     * it holds one page at a time rather than accumulating pages.
     */
    private ArrayList<HouseResp> list = new ArrayList<HouseResp>();
    private Integer featureTheme1;
    private String featureTheme;
    private String themeTitle;
    /**
     * 1-based page index sent as BeginPage; totalPage is taken from each response and bounds
     * onLoadMore.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Discount flag passed to each SearchAdapter; it is false for the first adapter and is updated
     * from each response before the adapter is rebuilt.
     */
    private boolean is;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featuresearch);

        initFeatureSearchView();
        ll_finish_feasearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sAdapter = new SearchAdapter(FeatureSearchActivity.this, list, is);
        Xlist_feature_search.setAdapter(sAdapter);
        Xlist_feature_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FeatureSearchActivity.context, HouseDetailsActivity.class);
                // Subtracts one before indexing list, so the row at position 1 maps to list index
                // 0; the RID extra is that row's SriId as a string.
                intent.putExtra("RID", list.get(position - 1).getSriId() + "");
                startActivity(intent);
            }
        });
        tv_feature_searchtitle.setText(themeTitle);
        // The first fetch carries only the theme code; no area code or begin page has been set on
        // the request yet.
        req.setProvideCode(featureTheme + "");
        getFeatureSearchData(req);

        spinner_feature_search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.white));// 设置颜色
                tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv.setGravity(Gravity.CENTER);// 设置居中
                // Any new city choice restarts paging: the list is emptied and page 1 is
                // requested.
                list.clear();
                currentPage = 1;
                req.setBeginPage(currentPage + "");
                // Position 0 is the first entry of the city array and clears the area filter. Any
                // later position resolves the chosen name to a code through Utils.getCityCode and
                // keeps it in citycode, where refresh and load-more reuse it.
                if (position > 0) {
                    address = level[position];
                    citycode = Utils.getCityCode(address);
                    req.setAreaCode(citycode);
                    // The bar is shown while the request runs and is hidden again in onSuccess
                    // when the status is 200.
                    rel_featuresearch_bar.setVisibility(View.VISIBLE);
                    getFeatureSearchData(req);
                } else if (position == 0) {
                    rel_featuresearch_bar.setVisibility(View.VISIBLE);
                    req.setAreaCode("");
                    req.setProvideCode(featureTheme);
                    getFeatureSearchData(req);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void initFeatureSearchView() {

        Xlist_feature_search = (XListView) findViewById(R.id.Xlist_feature_search);
        Xlist_feature_search.setPullLoadEnable(true);
        Xlist_feature_search.setPullRefreshEnable(true);
        Xlist_feature_search.setXListViewListener(this);
        tv_feature_searchtitle = (TextView) findViewById(R.id.tv_feature_searchtitle);
        tv_feature_search = (TextView) findViewById(R.id.tv_feature_search);
        iv_empty_view_forfealist = (ImageView) findViewById(R.id.iv_empty_view_forfealist);
        ll_finish_feasearch = (LinearLayout) findViewById(R.id.ll_finish_feasearch);
        Xlist_feature_search.setEmptyView(iv_empty_view_forfealist);

        spinner_feature_search = (Spinner) findViewById(R.id.spinner_feature_search);
        rel_featuresearch_bar = (RelativeLayout) findViewById(R.id.rel_featuresearch_bar);
        rel_featuresearch_bar.setVisibility(View.VISIBLE);
        // An absent extra gives -1, which becomes the code "-1"; ids 1 and 10 are replaced by an
        // empty code.
        featureTheme1 = getIntent().getIntExtra("FTHEME", -1);
        featureTheme = "" + featureTheme1;
        if (featureTheme1 == 1 || featureTheme1 == 10) {
            featureTheme = "";
        }
        themeTitle = getIntent().getStringExtra("FTITLE");

        // Picks the header image from the theme code; a code with no match leaves the layout's
        // default background.
        if ("23".equals(featureTheme)) {
            tv_feature_search.setBackgroundResource(R.drawable.a_ticket);
        } else if ("10".equals(featureTheme)) {
            tv_feature_search.setBackgroundResource(R.drawable.a_tour_guide);
        } else if ("13".equals(featureTheme)) {
            tv_feature_search.setBackgroundResource(R.drawable.a_hotspring);
        } else if ("3".equals(featureTheme)) {
            tv_feature_search.setBackgroundResource(R.drawable.a_yacht);
        } else if ("24".equals(featureTheme)) {
            tv_feature_search.setBackgroundResource(R.drawable.a_fly);
        } else if ("1".equals(featureTheme)) {
            tv_feature_search.setBackgroundResource(R.drawable.a_specialcar);
        }

        adapter = new ArrayAdapter<String>(context, R.layout.spinner_item);
        level = getResources().getStringArray(R.array.cityinfo);
        // Copies every city name into the adapter in order, so spinner positions line up with
        // indexes into level.
        for (int i = 0; i < level.length; i++) {
            adapter.add(level[i]);
        }
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner_feature_search.setAdapter(adapter);
    }

    private void getFeatureSearchData(HouseListReq houseReq) {
        ApiProvider.featureHouseList(houseReq, new BaseCallback<HouseListResp>(HouseListResp.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, HouseListResp t) {
                if (statusCode == 200) {
                    // Ends the refresh and load-more indicators as soon as a 200 arrives, before
                    // the body is checked.
                    loadFinsh();
                    rel_featuresearch_bar.setVisibility(View.GONE);
                    if (t != null) {
                        is = t.isDiscount();
                        totalPage = t.getRoomSize();
                        // A null room list leaves list as it was; a non-null one replaces it.
                        if (t.getQueryRoomProvideDtos() != null) {
                            list.clear();
                            list.addAll(t.getQueryRoomProvideDtos());
                        }

                        // A page with 1 to 7 entries is treated as the last one and a toast says
                        // so. An empty page adds no toast; the list's empty view shows instead.
                        if (list.size() < 8) {
                            if (list.size() == 0) {
                                list.clear();
                            } else {
                                MyToast.shortToast(context, "已经到最后啦...");
                            }
                        }

                        sAdapter = new SearchAdapter(FeatureSearchActivity.this, list, is);
                        Xlist_feature_search.setAdapter(sAdapter);
                        // Example: with totalPage 3, pages 1 and 2 leave load-more enabled and
                        // page 3 disables it.
                        if (currentPage >= totalPage) {
                            // 全部加载完毕
                            Xlist_feature_search.setPullLoadEnable(false);
                        } else {
                            // 还有数据
                            Xlist_feature_search.setPullLoadEnable(true);
                        }
                    } else {
                        MyToast.shortToast(context, "数据请求失败");
                        loadFinsh();

                    }
                } else {
                    MyToast.shortToast(context, "网络异常,请稍后重试");
                    loadFinsh();
                }

            }

            public void onFailure(int statusCode, Header[] headers, String msg) {
                MyToast.shortToast(context, "网络异常,请稍后重试");
                loadFinsh();
            }
        });
    }

    /**
     * Called on every reply path so the list's pull indicators always stop; it also stamps the
     * refresh time.
     */
    public void loadFinsh() {
        Xlist_feature_search.stopRefresh();
        Xlist_feature_search.stopLoadMore();
        Xlist_feature_search.setRefreshTime();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh steps back one page instead of reloading the current one (page 3 becomes
        // page 2) and never goes below 1.
        if (currentPage > 1) {
            currentPage--;
        } else {
            currentPage = 1;
        }
        req.setAreaCode(citycode);
        req.setBeginPage(currentPage + "");
        getFeatureSearchData(req);
    }

    @Override
    public void onLoadMore() {
        // Advances only while currentPage is below totalPage. With totalPage 3, page 2 moves to 3
        // and fetches, while at page 3 a no-more-data toast shows and the indicators stop.
        if (currentPage <= totalPage - 1) {
            currentPage++;
            req.setAreaCode(citycode);
            req.setBeginPage(currentPage + "");
            getFeatureSearchData(req);
        } else {
            Toast.makeText(context, "对不起，暂无更多数据", Toast.LENGTH_SHORT).show();
            loadFinsh();
        }
    }
}
