/*
 * Shows house listings for a voice search phrase passed in the "para" extra, fetched page by page
 * from a web service into a pull-to-refresh list. onCreate builds a VoiceSearchBean and calls
 * screening, which fetches on a background thread and hands the parsed HouseListResp to the UI
 * thread through runOnUiThread. onRefresh and onLoadMore resend the same request after changing
 * its page. The paging fields currentPage, totalPage and isOk, along with the list and adapter,
 * are updated inside those runOnUiThread callbacks. Tapping a row opens HouseDetailsActivity and
 * passes on the stay dates received here unchanged.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.adapter.SearchAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.request.VoiceSearchBean;
import com.branovo.housing.model.bean.response.HouseListResp;
import com.branovo.housing.model.bean.response.HouseResp;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.widget.XBottomFloatListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HomeVoiceSearchActivity extends BaseActivity implements XBottomFloatListView.IXListViewListener{
	//语音搜索
	private XBottomFloatListView voice_refresh_list;//ListView
	private TextView tv_voicesearch;
	private RelativeLayout bar_voicesearch;
	private String para;
	private int nights;//天数
	private String occupancy;//入住日期
	private String check_out;///离开日期
	private String occupancy_date;//入住日期
	private String check_out_date;///离开日期
	private String occupancy_week;//入住日期  周
	private String check_out_week;///离开日期   周
	private RelativeLayout ll_finish_voicesearch;
	private LinearLayout ll_goto_search;
	private ImageView iv_voice_empty_view;
	
	private ArrayList<HouseResp> list;
	private SearchAdapter adapter;
	private VoiceSearchBean req; // 请求体参数
	private int currentPage=1;// 当前第几页
	/**
	 * Set from the response's room size and used by onLoadMore as the last page; starting at 1
	 * means only page 1 exists before any response.
	 */
	private int totalPage=1;// 查询的所有页数
	/**
	 * Set to false on any failed request, so onLoadMore asks for the same page again instead of
	 * skipping past it.
	 */
	private boolean isOk=true;//上次请求是否成功
	/**
	 * Discount flag from the last response; it is still false when onCreate builds the first
	 * adapter, and the page-1 response rebuilds the adapter with the server's value.
	 */
	private boolean is;//是否可以折扣
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_voice_search);
		para = getIntent().getStringExtra("para");
		// Defaults to 1 night when the extra is absent.
		nights= getIntent().getIntExtra("nights", 1);
		
		occupancy= getIntent().getStringExtra("INDATE");
		check_out= getIntent().getStringExtra("OUTDATE");
		
		occupancy_date= getIntent().getStringExtra("occupancy_date");
		check_out_date= getIntent().getStringExtra("check_out_date");
		occupancy_week= getIntent().getStringExtra("occupancy_week");
		check_out_week= getIntent().getStringExtra("check_out_week");
		
		ll_finish_voicesearch = (RelativeLayout) findViewById(R.id.ll_finish_voicesearch);
		ll_finish_voicesearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_voicesearch = (TextView) findViewById(R.id.tv_voicesearch);
		bar_voicesearch = (RelativeLayout) findViewById(R.id.bar_voicesearch);
		ll_goto_search = (LinearLayout) findViewById(R.id.ll_goto_search);
		
		voice_refresh_list = (XBottomFloatListView) findViewById(R.id.voice_refresh_list);
		iv_voice_empty_view=(ImageView) findViewById(R.id.iv_voice_empty_view);
		voice_refresh_list.setEmptyView(iv_voice_empty_view);
		
		tv_voicesearch.setText(para);
		bar_voicesearch.setVisibility(View.VISIBLE);
		
		voice_refresh_list.setPullLoadEnable(true);
		voice_refresh_list.setPullRefreshEnable(true);
		voice_refresh_list.setXListViewListener(this);
		
		list = new ArrayList<HouseResp>();
		adapter = new SearchAdapter(HomeVoiceSearchActivity.this, list,is);
		voice_refresh_list.setAdapter(adapter);
		voice_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent intent=new Intent(HomeVoiceSearchActivity.context,HouseDetailsActivity.class);
					// The row position minus 2 gives the list index, so the row at position 2
					// opens list element 0; the room id is sent as a string.
					intent.putExtra("RID", ""+list.get(position-2).getSriId());
					intent.putExtra("nights", nights);
					intent.putExtra("INDATE", occupancy);
					intent.putExtra("OUTDATE", check_out);
					intent.putExtra("occupancy_date", occupancy_date);
					intent.putExtra("check_out_date", check_out_date);
					intent.putExtra("occupancy_week", occupancy_week);
					intent.putExtra("check_out_week", check_out_week);
					intent.putExtra("dis", list.get(position-2).getDiscount());
					startActivity(intent);
			}
		});
		// One request object is kept for the activity's life; refresh and load-more only change
		// its page before resending it.
		req = new VoiceSearchBean();
		
		req.setRoomKey(para);
		req.currentPage(currentPage);
		currentPage=1;
		screening(req);
		
	}
	
	/**
	 * Resets to page 1; the response handler then clears the list before adding, so old rows are
	 * replaced rather than appended to.
	 */
	@Override
	public void onRefresh() {
		currentPage=1;
		req.currentPage(currentPage);
		screening(req);
		
	}
	/**
	 * The test means currentPage < totalPage: with totalPage 3 and currentPage 2 it requests page
	 * 3, but if the page-2 request had failed, isOk is false and page 2 is requested again. Past
	 * the last page it only shows a toast and stops the indicators.
	 */
	@Override
	public void onLoadMore() {
		if (currentPage <= totalPage-1) {
			if(isOk){
				currentPage++;
			}
			req.currentPage(currentPage);
			screening(req);
		} else {
			MyToast.shortToast(context, "已经到最后啦...");
			loadFinsh();
		}
	}
	/**
	 * Stops both the refresh and load-more indicators and updates the refresh time; each response
	 * path calls it, so none leaves the indicators running.
	 */
	public void loadFinsh() {//停止刷新 
		voice_refresh_list.stopRefresh();
		voice_refresh_list.stopLoadMore();
		voice_refresh_list.setRefreshTime();
	}
	
	/**
	 * Starts a new thread for each call, since blocking network I/O is not allowed on the main
	 * thread.
	 */
	public void screening(final VoiceSearchBean req) {
		new Thread(){
			HouseListResp t;
			@Override
			public void run() {
				try {
					// Only the room key is URL-encoded as UTF-8; the page number is appended as it
					// is.
					String url = UrlConstants.VOICE_HOUSELIST_V2+
				            "beginPage="+req.getBeginPage()+
				            "&roomKey="+URLEncoder.encode(req.getRoomKey(), "UTF-8");
				// Below Lollipop, the UTF-8 bytes of the whole URL are reread as ISO-8859-1
				// characters, one character per byte, before the URL object is built.
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
					url= new String(url.getBytes("UTF-8"), "ISO-8859-1");
				}
				System.out.println(url);
				URL path=new URL(url);
				t =new HouseListResp();
				HttpURLConnection conn = (HttpURLConnection)path.openConnection();
				// Only a read timeout is set; any status other than 200 goes to the failure branch
				// below.
				conn.setReadTimeout(20*1000);
			    int code = conn.getResponseCode();
			    if(200==code){
			    	  InputStream instream = conn.getInputStream();
			          BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
			          StringBuilder sbb = new StringBuilder();
			          String linee = null;
			          while ((linee = reader.readLine()) != null) {
			        	  sbb.append(linee);
			          }
			        Gson gson = new Gson();
			     	// Gson returns null for an empty body, which the UI callback treats as a
			     	// failed request.
			     	HouseListResp orderBean = gson.fromJson(sbb.toString(), HouseListResp.class);
			     	t=orderBean;
			     
			         runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadFinsh();
							bar_voicesearch.setVisibility(View.GONE);
							if (t != null) {
								is=t.isDiscount();
								totalPage = t.getRoomSize();
								if (t.getJresult() != null&& t.getJresult().size() > 0) {
									// Page 1 replaces the rows and later pages append to them; a
									// missing or empty result list leaves the current rows in
									// place.
									if (currentPage == 1) {
										list.clear();
									}
									list.addAll(t.getJresult());
								}
								// Page 1 gets a fresh adapter so it picks up this response's
								// discount flag; later pages only notify the existing adapter.
								if (adapter == null || currentPage == 1) {
									adapter = new SearchAdapter(HomeVoiceSearchActivity.this,list, is);
									voice_refresh_list.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}

								// Load-more is turned off once the current page reaches the page
								// count, for example page 3 of 3.
								if (currentPage >= totalPage) {
									voice_refresh_list.setPullLoadEnable(false);
								} else {
									voice_refresh_list.setPullLoadEnable(true);
								}
								isOk=true;
							} else {
								isOk=false;
								MyToast.shortToast(context, "数据请求失败");
								loadFinsh();
							}
						}
					});
		          }else{
		        	  // A non-200 status marks the request as failed and stops the indicators
		        	  // without touching the list.
		        	  runOnUiThread(new Runnable() {
							@Override
							public void run() {
								isOk=false;
								MyToast.shortToast(context, "网络数据请求失败");
								loadFinsh();
						      }
							});
			          }
			
			} catch (Exception e) {
				// Any exception from encoding, connecting, reading or parsing ends up here; the
				// toast is posted to the UI thread because this code runs on the worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isOk=false;
						MyToast.shortToast(context, "网络连接异常,请稍后重试");
						loadFinsh();
					}
				});
				}
		  }
		}.start();
		
	}

}
