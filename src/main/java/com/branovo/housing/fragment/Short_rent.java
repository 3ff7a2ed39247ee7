/*
 * Builds the short-rent search form (city, business area, check-in and check-out dates) and opens
 * the search with the chosen values. Dates are kept as strings in occupancy and check_out, default
 * to today and tomorrow, and are shown through setSelectData. The city, area and date pickers are
 * started for a result, and onActivityResult writes their answers back into the fields; chosen
 * dates are also saved to shared preferences. The price-calendar button first loads room
 * availability through getRoomData, caches it in dataResp, and then jumpToDate turns it into a
 * PackageBean for the date picker.
 */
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
import com.branovo.housing.model.bean.response.DataRoomRuleDto;
import com.branovo.housing.model.bean.response.PackageBean;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.Header;

/**
 * 搜索页
 * 
 */
public class Short_rent extends BaseFragment implements View.OnClickListener {

	private LinearLayout llayout_city,llayout_city_address;
	private LinearLayout llayout_occupancy, llayout_check_out;
	private TextView tv_city,tv_city_address, tv_occupancy_date, tv_check_out_date,
			tv_occupancy_week, tv_check_out_week;
	private Button btn_search;
	/**
	 * occupancy and check_out are the values handed to other activities and re-read through Utils;
	 * the other four only hold display text derived in setSelectData.
	 */
	private String occupancy, check_out, occupancy_date, check_out_date,
			occupancy_week, check_out_week;
	/**
	 * Night count from the date picker; it stays 0 until a date result arrives.
	 */
	private int nights = 0;
	/**
	 * Set to 1 by the price-calendar click before a fetch, so the success callback opens the
	 * calendar as soon as data arrives.
	 */
	private int mode = 0;//日历
	private Button btn_priceDate;
	/**
	 * Cached availability response; once it is non-null, later price-calendar clicks skip the
	 * network request.
	 */
	private DataResp dataResp;
	/**
	 * City code passed to the area search; replaced whenever a city is chosen.
	 */
	String citycode = "010";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_short_rent, null, false);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		btn_priceDate = (Button) view.findViewById(R.id.btn_priceDate);
		llayout_city = (LinearLayout) view.findViewById(R.id.llayout_city);
		llayout_occupancy = (LinearLayout) view
				.findViewById(R.id.llayout_occupancy_out);
		llayout_check_out = (LinearLayout) view
				.findViewById(R.id.llayout_check_out);
		tv_city = (TextView) view.findViewById(R.id.tv_city);
		tv_occupancy_date = (TextView) view
				.findViewById(R.id.tv_occupancy_date);
		tv_check_out_date = (TextView) view
				.findViewById(R.id.tv_check_out_date);
		tv_occupancy_week = (TextView) view
				.findViewById(R.id.tv_occupancy_week);
		tv_check_out_week = (TextView) view
				.findViewById(R.id.tv_check_out_week);
		llayout_city_address = (LinearLayout) view.findViewById(R.id.llayout_city_address);
		tv_city_address=(TextView) view.findViewById(R.id.tv_city_address);
		llayout_city_address.setOnClickListener(this);
		llayout_occupancy.setOnClickListener(this);
		llayout_check_out.setOnClickListener(this);
		llayout_city.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_priceDate.setOnClickListener(this);

		// Only filled when empty, so a range already chosen in this fragment instance survives the
		// view being rebuilt; the default is now and now plus one day, both as Date.toString text.
		if (occupancy == null || "".equals(occupancy)) {

			Date date = new Date();
			occupancy = date.toString();
			Calendar calender = new GregorianCalendar();
			calender.setTime(date);
			calender.add(Calendar.DATE, 1);
			check_out = calender.getTime().toString();

		}

		// The business area is cleared each time the view is built.
		tv_city_address.setText("");
		setSelectData(occupancy, check_out, nights);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Both dates are read with the pattern yyyy-MM-dd, so only the day part is compared.
			// Equal days give a difference of 0 and pass; only a check-out before check-in is
			// rejected. On a ParseException nothing is shown and no search starts.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date1 = format.parse(Utils.parseDate(occupancy));
				Date date2 = format.parse(Utils.parseDate(check_out));

				if (date2.getTime() - date1.getTime() < 0) {
					MyToast.shortToast(getActivity(), "入住日期晚于退房日期，请重新选择！");
				} else {
					Intent it = new Intent(getActivity(), SearchActivity.class);
					it.putExtra("flag", true);
					it.putExtra("address", tv_city.getText().toString().trim());
					it.putExtra("nights", nights);
					it.putExtra("INDATE", occupancy);
					it.putExtra("OUTDATE", check_out);
					it.putExtra("city_address", tv_city_address.getText().toString().trim());//商圈
					startActivity(it);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		// Both date rows open the same picker with the current range. Request code 1 is shared
		// with the city picker, so onActivityResult tells them apart by result code.
		case R.id.llayout_occupancy_out:
		case R.id.llayout_check_out:
			Intent it = new Intent(getActivity(), DateActivity.class);
			it.putExtra("INDATE", occupancy);
			it.putExtra("OUTDATE", check_out);
			startActivityForResult(it, 1);
			break;
		case R.id.llayout_city:
			Intent itt = new Intent(getActivity(), CityActivity.class);
			startActivityForResult(itt, 1);
			break;
		case R.id.btn_priceDate:
			if(dataResp != null)
			{
				jumpToDate();
			}else
			{
				// Disabling the button blocks repeated requests while one is pending; both
				// callbacks enable it again.
				mode = 1;
				btn_priceDate.setClickable(false);
				getRoomData();
			}
			break;
		case R.id.llayout_city_address:
			Intent addressIntent = new Intent(getActivity(),SearchFuzzyActivity.class);
			addressIntent.putExtra("cityCode", citycode);
			addressIntent.putExtra("choose", "");
			startActivityForResult(addressIntent, 33);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, used here by the date picker. The result is ignored unless
		// both date strings are present.
		if (requestCode == 1 && resultCode == -1) {
			if (data.getStringExtra("date1") != null
					&& data.getStringExtra("date2") != null) {
				occupancy = data.getStringExtra("date1");
				check_out = data.getStringExtra("date2");
				nights = data.getIntExtra("night", 0);
				SharedPreferences share_date = Utils
						.getShare(getActivity());
				SharedPreferences.Editor editor = share_date.edit();
				// clear() removes every key in this preferences file before the three date keys
				// are written; nothing is stored until commit().
				editor.clear();
				editor.putString("date1", occupancy);
				editor.putString("date2", check_out);
				editor.putInt("nights", nights);
				setSelectData(occupancy, check_out, nights);
				editor.commit();
			}
		} else if (requestCode == 1 && resultCode == 89) {
			if (data.getStringExtra("CITY") != null) {
				citycode = Utils.getCityCode(data.getStringExtra("CITY"));
				tv_city.setText(data.getStringExtra("CITY"));
				tv_city_address.setText("");//选择城市时，需要先把商圈置空
			}
		}else if(requestCode  == 33 && resultCode == 89)
		{
			// Area picked in the fuzzy search, returned under request code 33.
			tv_city_address.setText(data.getStringExtra("area"));
		}
	}

	/**
	 * Fills the date and weekday labels for both dates using Utils; the nights argument is not
	 * read here.
	 */
	private void setSelectData(String occupancyName, String check_outName,
			int nights) {
		occupancy_date = Utils.parseDateGetDate(occupancyName);
		check_out_date = Utils.parseDateGetDate(check_outName);
		occupancy_week = Utils.parseDateGetWeek(occupancyName);
		check_out_week = Utils.parseDateGetWeek(check_outName);
		tv_occupancy_date.setText(occupancy_date);
		tv_check_out_date.setText(check_out_date);
		tv_occupancy_week.setText(occupancy_week);
		tv_check_out_week.setText(check_out_week);
	}

	private void getRoomData()
	{
		if (!Utils.checkNetworkConnection(getActivity())) 
		{
			MyToast.shortToast(getActivity(), "当前无网络，请检查重试");
		}
		else
		{
			MyToast.shortToast(getActivity(), "正在查询服务器数据");
			// The callback runs after the request completes, so the fragment fields may have
			// changed since the click.
			ApiProvider.RoomDateCleander(UrlConstants.ROOMDATE+1211, new BaseCallback<DataResp>(DataResp.class){


				@Override
				public void onSuccess(int statusCode, Header[] headers,
						DataResp t) {
					btn_priceDate.setClickable(true);
					// Any status other than 200 is reported as a connection error, even inside the
					// success callback.
					if(statusCode==200)
					{
						if(t != null)
						{
							dataResp = t;
							// mode is set to 1 by the click handler before this request, so a
							// successful fetch goes straight to the calendar.
							if(mode == 1)
							{
								jumpToDate();
							}
						}else
						{
							MyToast.shortToast(getActivity(), "数据请求失败");
						}
						
					}else
					{
						MyToast.shortToast(getActivity(),"网络连接异常");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String msg) {
					btn_priceDate.setClickable(true);
					MyToast.shortToast(getActivity(),"网络连接异常,请稍后重试");
				}
				
			});
		}
	}
	

	private void jumpToDate()
	{
		// Needs dataResp to be set. Each room rule becomes one Nums entry with its date and a
		// count cast to int. The bean is wrapped in a Bundle under "packageBean". The reply comes
		// back on request code 1, like the plain date picker, so it updates the same range.
		Intent jumpIntent = new Intent(getActivity(), DateActivity.class);
		jumpIntent.putExtra("INDATE", occupancy);
		jumpIntent.putExtra("OUTDATE", check_out);
		PackageBean packageBean = new PackageBean();
		packageBean.nums = new ArrayList<PackageBean.Nums>();
		for (DataRoomRuleDto rule : dataResp.getjResult().getRoomRuleDtos()) {
			PackageBean.Nums day = packageBean.new Nums();
			day.date = rule.getRuleTime();
			day.size = (int) rule.getNums();
			packageBean.nums.add(day);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("packageBean", packageBean);
		jumpIntent.putExtra("packageBean", bundle);
		startActivityForResult(jumpIntent, 1);
	}

}
