/*
 * Shows a month grid of room prices fetched from the server and lets the user step between months.
 * onCreate sets year and month from the current date, shows them in the title and requests that
 * month; each previous or next click moves the month and requests again. A successful response
 * fills roomRules with leading null cells for the weekday offset of the first of the month, then
 * the returned rules, and binds a new grid adapter; other outcomes show a status message in the
 * empty-state text view.
 */
package com.branovo.housing.dialog.pricecleander;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.PriceCleanderGridViewAdapter;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.PriceCleanderItemResp;
import com.branovo.housing.model.bean.response.PriceCleanderResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

public class PriceCleanderActivity extends Activity implements View.OnClickListener{
	
	private PriceCleanderResp now;
	/**
	 * Fixed id appended to every request URL as the sriId query parameter.
	 */
	private String sriId="1211";
	private int year;
	private int month;
	private Button btn_price_cleander_pastMonth;
	private Button btn_price_cleander_nextMonth;
	private TextView tv_price_cleander_title_year;
	private TextView tv_price_cleander_title_month;
	/**
	 * Backing list for the grid: null entries are blank leading cells, followed by the rules
	 * returned for the month.
	 */
	private ArrayList<PriceCleanderItemResp> roomRules;
	private PriceCleanderGridViewAdapter adapter;
	private TextView tv_price_cleander_empty;
	private GridView gv_price_cleander_show;
	
	private void initView(){
		btn_price_cleander_pastMonth=(Button) findViewById(R.id.btn_price_cleander_pastMonth);
		btn_price_cleander_nextMonth=(Button) findViewById(R.id.btn_price_cleander_nextMonth);
		tv_price_cleander_title_year=(TextView) findViewById(R.id.tv_price_cleander_title_year);
		tv_price_cleander_title_month=(TextView) findViewById(R.id.tv_price_cleander_title_month);
		tv_price_cleander_empty=(TextView) findViewById(R.id.tv_price_cleander_empty);
		gv_price_cleander_show=(GridView) findViewById(R.id.gv_price_cleander_show);
		tv_price_cleander_empty.setText("正在努力加载...");
	}
	
	/**
	 * Must run after initView, because it attaches listeners to the buttons and sets the adapter
	 * on the grid that initView looked up.
	 */
	private void initData(){
		now=new PriceCleanderResp();
		Date date=new Date();
		btn_price_cleander_pastMonth.setOnClickListener(this);
		btn_price_cleander_nextMonth.setOnClickListener(this);		
		// Year and month come from the device clock, reformatted through the Utils date helpers
		// and then parsed as integers.
		year=Integer.parseInt(Utils.parseDateInChinaForYear(Utils.parseDate(date.toString())));
		month=Integer.parseInt(Utils.parseDateInChinaForMonth(Utils.parseDate(date.toString())));
		roomRules=new ArrayList<PriceCleanderItemResp>();
		adapter=new PriceCleanderGridViewAdapter(this,roomRules);
		gv_price_cleander_show.setAdapter(adapter);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_cleander);
		initView();
		initData();
		tv_price_cleander_title_year.setText(year+"");
		tv_price_cleander_title_month.setText(month+"");
		getPriceCleanderData();
	}

	private void getPriceCleanderData() {
		// With no network only a toast is shown, and the grid keeps whatever it showed before.
		if(!Utils.checkNetworkConnection(this)){
			MyToast.shortToast(this, "当前无网络，请检查重试");
		}else{
			tv_price_cleander_empty.setVisibility(View.VISIBLE);
			tv_price_cleander_empty.setText("正在努力加载...");
			
			// Only month and sriId go into the URL; year is used locally to work out the grid
			// offset.
			ApiProvider.PriceCleanderGet(UrlConstants.PRICECLEANDER_V2+month+"&sriId="+sriId ,
			new BaseCallback<PriceCleanderResp>(PriceCleanderResp.class){

				@Override
				public void onSuccess(int statusCode, Header[] headers, PriceCleanderResp t) {
					if (statusCode == 200) {
						if (t!=null) {
							tv_price_cleander_empty.setVisibility(View.GONE);
							now=t;
							// Builds the first day of the displayed month as year-month-01 so that
							// its weekday can set how many blank cells lead the grid.
							StringBuffer dateStr = new StringBuffer(year+
									"-"+month+"-01");
							Date date = null;
							try {
								date = Utils.ConverToDate(dateStr.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							int week = Utils.parseDateGetWeek2(date.toString());
							// The list is cleared before refilling. If week is 3, three nulls are
							// added first, so the first rule lands in the fourth column.
							roomRules.clear();
							for(int i=0;i<week;i++){
								roomRules.add(null);
							}
							// An empty or missing rule list still leaves the blank offset cells in
							// place, with the message shown over them.
							if(now.getjResult().getRoomRules()==null||now.getjResult().getRoomRules().size()==0){							
								tv_price_cleander_empty.setVisibility(View.VISIBLE);
								tv_price_cleander_empty.setText("暂无数据");
							}
							if(now.getjResult().getRoomRules()!=null){
								roomRules.addAll(now.getjResult().getRoomRules());
							}
							// A new adapter replaces the one from initData on every successful
							// load.
							adapter=new PriceCleanderGridViewAdapter(PriceCleanderActivity.this,roomRules);
							gv_price_cleander_show.setAdapter(adapter);
						}else {
							tv_price_cleander_empty.setVisibility(View.VISIBLE);
							tv_price_cleander_empty.setText("加载超时,请重试...");
						}
					} else {
						tv_price_cleander_empty.setVisibility(View.VISIBLE);
						tv_price_cleander_empty.setText("连接超时,请检查网络连接...");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String msg) {
					tv_price_cleander_empty.setText("服务器内部错误!");
				}			
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_price_cleander_pastMonth:
			// Going back from month 1 wraps to month 12 of the previous year; the next-month
			// branch wraps 12 to 1 of the following year.
			if (month>1) {
				month--;
			}else {
				month=12;
				year--;
			}
			break;
		case R.id.btn_price_cleander_nextMonth:
			if (month<12) {
				month++;
			}else {
				month=1;
				year++;
			}
			break;
		}
		// Runs for both buttons: the title is refreshed and the new month is requested.
		tv_price_cleander_title_year.setText(year+"");
		tv_price_cleander_title_month.setText(month+"");
		getPriceCleanderData();
	}
}
