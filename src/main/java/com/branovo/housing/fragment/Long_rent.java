package com.branovo.housing.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.CityActivity;
import com.branovo.housing.activity.DateActivity;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.activity.SearchFuzzyActivity;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.DataResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.Header;

public class Long_rent extends BaseFragment implements View.OnClickListener {
	private int nights=0;

	private Button btn_search,btn_priceDate;
	private LinearLayout llayout_city,llayout_city_address,llayout_occupancy,llayout_check_out;
	private TextView tv_city,tv_occupancy_date,tv_check_out_date,tv_city_address,tv_occupancy_week,tv_check_out_week;
	private String occupancy_date,check_out_date,occupancy,check_out,occupancy_week,check_out_week;

	private int mode=0;
	private DataResp dataResp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_long_rent, null, false);
		btn_search= (Button) view.findViewById(R.id.btn_search_long);
		btn_priceDate= (Button) view.findViewById(R.id.btn_priceDate_long);
		llayout_city = (LinearLayout) view.findViewById(R.id.llayout_city_long);
		llayout_occupancy = (LinearLayout) view.findViewById(R.id.llayout_occupancy_out_long);
		llayout_check_out = (LinearLayout) view.findViewById(R.id.llayout_check_out_long);
		tv_city = (TextView) view.findViewById(R.id.tv_city_long);
		tv_occupancy_date = (TextView) view.findViewById(R.id.tv_occupancy_date_long);
		tv_check_out_date = (TextView) view.findViewById(R.id.tv_check_out_date_long);
		tv_occupancy_week = (TextView) view.findViewById(R.id.tv_occupancy_week_long);
		tv_check_out_week = (TextView) view.findViewById(R.id.tv_check_out_week_long);

		llayout_city_address=(LinearLayout)view.findViewById(R.id.llayout_city_address);
		tv_city_address=(TextView)view.findViewById(R.id.tv_city_address);

		llayout_city_address.setOnClickListener(this);
		llayout_occupancy.setOnClickListener(this);
		llayout_check_out.setOnClickListener(this);
		llayout_city.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_priceDate.setOnClickListener(this);

		if (occupancy == null || "".equals(occupancy)) {

			Date occ_date = new Date();
			occupancy = occ_date.toString();
			Calendar c = new GregorianCalendar();
			c.setTime(occ_date);
			c.add(Calendar.DATE, 1);
			Date start = c.getTime();
			check_out = start.toString();

		}

		tv_city_address.setText("");

		// 根据入住时间、退房时间设置数据
		setSelectData(occupancy,check_out,nights);

		return view;
	}


	public void onClick(View v) {
		int viewId = v.getId();

		if (R.id.btn_search_long == viewId) {
			// 获取时间(yyyy-mm-dd)做比较
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date occDate = sdf.parse(Utils.parseDate(occupancy));
				Date checkDate = sdf.parse(Utils.parseDate(check_out));
				long time = checkDate.getTime() - occDate.getTime();
				if (time < 0) {
					MyToast.shortToast(getActivity(), "入住日期晚于退房日期，请重新选择！");
				} else {
					Intent intent = new Intent(getActivity(),SearchActivity.class);
					//进入条件选择列表
					intent.putExtra("flag", true);
					//直接显示界面
					intent.putExtra("address",tv_city.getText().toString().trim());
					intent.putExtra("model","1");
					intent.putExtra("nights",nights);
					intent.putExtra("INDATE", occupancy);
					intent.putExtra("OUTDATE", check_out);
					//市级模糊查询获得的省市县
					intent.putExtra("city_address",tv_city_address.getText().toString().trim());
					startActivity(intent);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (R.id.llayout_occupancy_out_long == viewId || R.id.llayout_check_out_long == viewId) {
			// 进入选择日期界面
			Intent intent = new Intent(getActivity(), DateActivity.class);
			intent.putExtra("INDATE", occupancy);
			intent.putExtra("OUTDATE", check_out);
			startActivityForResult(intent, 1);
		} else if (R.id.llayout_city_long == viewId) {
			// 进入城市界面选择城市
			Intent intent = new Intent(getActivity(), CityActivity.class);
			startActivityForResult(intent, 1);
		} else if (R.id.btn_priceDate_long == viewId) {

			if (dataResp != null) {
				// 存储过日历数据 直接跳转
				jumpToDate();
			} else {
				// 没有存储过，去请求
				mode = 1;
				btn_priceDate.setClickable(false);
				getRoomData();
			}
		} else if (R.id.llayout_city_address == viewId) {

			Intent intent = new Intent(getActivity(), SearchFuzzyActivity.class);
			intent.putExtra("cityCode",citycode);
			intent.putExtra("choose","");
			startActivityForResult(intent, 33);
		}

	}

	String citycode ="010";

	public void onActivityResult(int requestCode, int resultCode, Intent date) {
		super.onActivityResult(requestCode, resultCode, date);
		if (requestCode == 1 && resultCode == -1) {
			if (date.getStringExtra("date1") != null
					&& date.getStringExtra("date2") != null) {
				// 入住日期
				occupancy = date.getStringExtra("date1");
				// 退房日期
				check_out = date.getStringExtra("date2");
				// 入住天数
				nights = date.getIntExtra("night", 0);
				SharedPreferences shared = Utils.getShare(getActivity());
				SharedPreferences.Editor editor = shared.edit();
				editor.clear();
				editor.putString("date1", occupancy);
				editor.putString("date2", check_out);
				editor.putInt("nights", nights);
				setSelectData(occupancy, check_out, nights);
				editor.commit();
			}

		}else if (requestCode == 1 && resultCode == 89) {
			if (date.getStringExtra("CITY") != null) {
				citycode =Utils.getCityCode(date.getStringExtra("CITY"));
				tv_city.setText(date.getStringExtra("CITY"));
				tv_city_address.setText("");
			}

		} else if (requestCode == 33 && resultCode == 89){
			//获取目的地模糊查询的地址
			tv_city_address.setText(date.getStringExtra("area"));
		}

	}

	private void setSelectData(String occ,String check,int night){
		occupancy_date = Utils.parseDateGetDate(occ);
		check_out_date = Utils.parseDateGetDate(check);

		occupancy_week = Utils.parseDateGetWeek(occ);
		check_out_week = Utils.parseDateGetWeek(check);

		tv_occupancy_date.setText(occupancy_date);
		tv_check_out_date.setText(check_out_date);

		tv_occupancy_week.setText(occupancy_week);
		tv_check_out_week.setText(check_out_week);
	}

	private void getRoomData() {
		if (!Utils.checkNetworkConnection(getActivity())) {
			MyToast.shortToast(getActivity(), "当前无网络，请检查重试");
			btn_priceDate.setClickable(true);
		} else {
			MyToast.shortToast(getActivity(), "正在查询服务器数据");

			ApiProvider.RoomDateCleander(UrlConstants.ROOMDATE+""+1211,new BaseCallback<DataResp>(DataResp.class) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, DataResp t) {
					btn_priceDate.setClickable(true);
					if(statusCode==200){
						if(t!=null){
							dataResp = t;

							if (mode==1) {
								jumpToDate();
							}

						} else {
							MyToast.shortToast(getActivity(), "数据请求失败");
						}
					}else {
						MyToast.shortToast(getActivity(), "网络连接异常");
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, String msg) {
					btn_priceDate.setClickable(true);
					MyToast.shortToast(getActivity(), "网络连接异常,请稍后重试");
				}
			});
		}
	}

	private void jumpToDate() {
		Intent intentCalendar = new Intent(getActivity(), DateActivity.class);
		intentCalendar.putExtra("INDATE", occupancy);
		intentCalendar.putExtra("OUTDATE", check_out);
		startActivityForResult(intentCalendar, 1);
	}
	
	
}
