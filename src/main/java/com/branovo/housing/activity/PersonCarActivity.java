/*
 * Books a private guide, keeping city, date, guide sex and remark in fields. Each change to city,
 * time or sex calls showChoices to redraw the selection and queryPrice to fetch a new quote.
 * queryPrice zeroes price before its request, so checkOrder refuses to add to the cart or buy
 * until a quote for the current choices has arrived. Adding sends the booking to addGuideReserve.
 * Buying hands the same values to SureOrderActivity as single-letter extras.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.Header;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.PricesResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.model.webservice.WebApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预订私人导游（购物车"私人导游"行进入）：城市、时间、导游性别、备注与报价；可加入行程单，
 * 或立即预订进入 SureOrderActivity（n="私人导游"、m、t、d、s、r、e、p）。
 */
public class PersonCarActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_guide_city;
	private TextView tv_guide_time;
	private TextView tv_guide_male;
	private TextView tv_guide_female;
	private TextView tv_guide_price;
	private EditText et_guide_remark;
	/**
	 * Default city until CityActivity returns a choice; also used to look up the city code for
	 * every request.
	 */
	private String city = "北京";
	/**
	 * Holds a date followed by a clock time. The code takes the first 10 characters as the
	 * yyyy-MM-dd date via substring(0, 10).
	 */
	private String time;
	/**
	 * "1" selects a male guide and "2" a female one; the value is sent unchanged as the sex query
	 * parameter.
	 */
	private String sex = "1";
	/**
	 * Last quoted price in whole units. 0 means no quote yet, which blocks ordering in checkOrder.
	 */
	private int price;
	/**
	 * Price mark returned with the quote and forwarded to the cart request and the order screen.
	 * It is null until the first successful quote.
	 */
	private String priceMark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_car);
		ActivityBack.getInstance(this);
		tv_guide_city = (TextView) findViewById(R.id.tv_guide_city);
		tv_guide_time = (TextView) findViewById(R.id.tv_guide_time);
		tv_guide_male = (TextView) findViewById(R.id.tv_guide_male);
		tv_guide_female = (TextView) findViewById(R.id.tv_guide_female);
		tv_guide_price = (TextView) findViewById(R.id.tv_guide_price);
		et_guide_remark = (EditText) findViewById(R.id.et_guide_remark);
		tv_guide_city.setOnClickListener(this);
		tv_guide_time.setOnClickListener(this);
		tv_guide_male.setOnClickListener(this);
		tv_guide_female.setOnClickListener(this);
		findViewById(R.id.tv_guide_cart).setOnClickListener(this);
		findViewById(R.id.tv_guide_add).setOnClickListener(this);
		findViewById(R.id.tv_guide_buy).setOnClickListener(this);

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Defaults to tomorrow at 9:00, the earliest day that checkOrder accepts.
		time = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 9:00";
		showChoices();
		queryPrice();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_guide_city:
			// Request code 1 pairs with result code 89 in onActivityResult; request code 9 below
			// pairs with result code 9.
			startActivityForResult(new Intent(this, CityActivity.class), 1);
			break;
		case R.id.tv_guide_time:
			startActivityForResult(new Intent(this, ChooseTimeActivity.class), 9);
			break;
		case R.id.tv_guide_male:
			sex = "1";
			showChoices();
			queryPrice();
			break;
		case R.id.tv_guide_female:
			sex = "2";
			showChoices();
			queryPrice();
			break;
		case R.id.tv_guide_cart:
			startActivity(new Intent(this, isLogin() ? ShopCarActivity.class : LoginActivity.class));
			break;
		case R.id.tv_guide_add:
			if (checkOrder()) {
				addToCart();
			}
			break;
		case R.id.tv_guide_buy:
			if (checkOrder()) {
				Intent intent = new Intent(this, SureOrderActivity.class);
				intent.putExtra("n", "私人导游");
				intent.putExtra("m", "￥" + price);
				intent.putExtra("t", time);
				intent.putExtra("d", city);
				intent.putExtra("s", sex);
				intent.putExtra("r", Utils.getCityCode(city));
				intent.putExtra("e", et_guide_remark.getText().toString().trim());
				intent.putExtra("p", priceMark);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are matched on both request and result code. Any other combination, such as a
		// cancelled picker, leaves the choices unchanged.
		if (requestCode == 1 && resultCode == 89) {
			city = data.getStringExtra("CITY");
			showChoices();
			queryPrice();
		} else if (requestCode == 9 && resultCode == 9 && !data.getStringExtra("TIME").equals("")) {
			time = data.getStringExtra("TIME");
			showChoices();
			queryPrice();
		}
	}

	private void showChoices() {
		tv_guide_city.setText("服务城市：" + city);
		tv_guide_time.setText("服务时间：" + time);
		tv_guide_male.setTextColor(sex.equals("1") ? Color.parseColor("#1fb5a9") : Color.parseColor("#999999"));
		tv_guide_female.setTextColor(sex.equals("2") ? Color.parseColor("#1fb5a9") : Color.parseColor("#999999"));
	}

	private boolean isLogin() {
		// The user counts as logged in when a non-empty username is stored in the shared
		// preferences.
		return !BaseApplication.sp.getString("username", "").equals("");
	}

	/** 需登录、已报价，且至少提前一天预订 */
	private boolean checkOrder() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!isLogin()) {
			MyToast.shortToast(this, "您还未登录，请先登录");
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			return false;
		} else if (time.substring(0, 10).compareTo(today) <= 0) {
			MyToast.shortToast(this, "请提前一天预定...");
			return false;
		} else if (price <= 0) {
			MyToast.shortToast(this, "暂无报价，请稍后再试");
			return false;
		}
		return true;
	}

	private void queryPrice() {
		// Reset before the request so that a stale quote for the old choices cannot be ordered
		// while the new one is pending or after it fails.
		price = 0;
		tv_guide_price.setText("￥0");
		ApiProvider.getCarPrices(UrlConstants.SERVERURL_V2L + "getGuidePrice?sex=" + sex + "&useTime="
				+ time.substring(0, 10) + "&cityCodeR=" + Utils.getCityCode(city),
				new BaseCallback<PricesResp>(PricesResp.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, PricesResp t) {
						if (statusCode == 200 && t != null) {
							// The quote is truncated to int, so 299.9 becomes 299.
							price = (int) t.getPrice();
							priceMark = t.getPriceMarkGuide();
							tv_guide_price.setText("￥" + price);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String msg) {
						MyToast.shortToast(PersonCarActivity.this, "网络异常,请稍后重试");
					}
				});
	}

	private void addToCart() {
		String username = BaseApplication.sp.getString("username", "");
		String remark = et_guide_remark.getText().toString().trim();
		// Username, remark and price mark are URI-encoded. String.valueOf turns a null mark into
		// the text "null".
		String path = UrlConstants.SERVERURL_V2L + "addGuideReserve?username=" + Uri.encode(username)
				+ "&useTime=" + time.substring(0, 10)
				+ "&cityCodeR=" + Utils.getCityCode(city)
				+ "&sex=" + sex
				+ "&unitPrice=" + price
				+ "&remark=" + Uri.encode(remark)
				+ "&priceMark=" + Uri.encode(String.valueOf(priceMark));
		WebApiProvider.getRequest(path, new BaseCallback<Object>(Object.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Object t) {
				// Any success callback is reported as added; the response body is not inspected.
				MyToast.shortToast(PersonCarActivity.this, "成功加入行程单");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(PersonCarActivity.this, "网络异常,请稍后重试");
			}
		});
	}
}
