/*
 * Shows the user's vouchers in one ListView with two tabs: usable vouchers from rVouchersDtos and
 * unusable ones from sVouchersDtos. onCreate binds the views and attaches a usable-list adapter
 * over a still-empty list. It then requests the voucher data for BaseApplication.username and
 * records the screen width, which later sizes the instruction dialog. A response with status 200
 * and a body hides the loading bar, shows the balance, fills both lists and re-attaches the usable
 * adapter. The tab clicks restyle the two labels and attach the adapter for their list, using the
 * lists already held in fields, so switching tabs sends no new request.
 */
package com.branovo.housing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.CouponsNormalAdapter;
import com.branovo.housing.adapter.CouponsNouseAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.MyCouponsResp;
import com.branovo.housing.model.bean.response.RVouchersDtosResp;
import com.branovo.housing.model.bean.response.SVouchersDtosResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 我的代金券
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Loading bar shown from initCouponsView until a successful response carries a body.
	 */
	private RelativeLayout rel_couponlist_bar;
	private TextView tv_instruction,tv_allcouponmoney,tv_canuse,tv_cannotuse;
	private ListView lv_order_coupons;
	private CouponsNormalAdapter cNormalAdapter;
	private CouponsNouseAdapter cNouseAdapter;
	/**
	 * Backing lists handed to the adapters; each successful response appends to them with addAll.
	 */
	private ArrayList<RVouchersDtosResp> rVouchersDtosList = new ArrayList<RVouchersDtosResp>();
	private ArrayList<SVouchersDtosResp> sVouchersDtosList = new ArrayList<SVouchersDtosResp>();
	/**
	 * Total balance from the response, shown with a ￥ prefix, so 150 is displayed as ￥150.
	 */
	private long allMoney;
	private ImageView tv_empty_couponslist;
	private int mScreenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);
		ActivityBack.getInstance(this);
		initCouponsView();

		tv_canuse.setOnClickListener(this);
		tv_cannotuse.setOnClickListener(this);
		tv_instruction.setOnClickListener(this);

		// Starts with an adapter over the empty list, so the empty view shows until data arrives.
		cNormalAdapter = new CouponsNormalAdapter(MyCouponsActivity.this, rVouchersDtosList);
		lv_order_coupons.setAdapter(cNormalAdapter);

		getCouponsData();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;

	}

	private void initCouponsView() {
		rel_couponlist_bar = (RelativeLayout) findViewById(R.id.rel_couponlist_bar);
		rel_couponlist_bar.setVisibility(View.VISIBLE);

		tv_instruction = (TextView) findViewById(R.id.tv_instruction);
		tv_allcouponmoney = (TextView) findViewById(R.id.tv_allcouponmoney);
		tv_empty_couponslist = (ImageView) findViewById(R.id.tv_empty_couponslist);
		tv_canuse = (TextView) findViewById(R.id.tv_canuse);
		tv_cannotuse = (TextView) findViewById(R.id.tv_cannotuse);
		lv_order_coupons = (ListView) findViewById(R.id.lv_order_coupons);
		// The image is shown whenever the current adapter has no rows, for example when a user has
		// no unusable vouchers and that tab is open.
		lv_order_coupons.setEmptyView(tv_empty_couponslist);
		// The usable tab starts selected, which matches the adapter attached in onCreate.
		tv_canuse.setSelected(true);
	}

	private void getCouponsData() {
		// The username is appended to the COUPONS prefix as it is, without URL encoding.
		ApiProvider.getCouponsList(UrlConstants.COUPONS + "username=" + BaseApplication.username,
				new BaseCallback<MyCouponsResp>(MyCouponsResp.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, MyCouponsResp t) {
						// A success callback with any status other than 200 sends the same request
						// again at once.
						if (statusCode == 200) {
							// A null body leaves the loading bar visible and both lists unchanged.
							if (t != null) {
								rel_couponlist_bar.setVisibility(View.GONE);
								allMoney = t.getBalance();
								tv_allcouponmoney.setText("￥" + allMoney);
								rVouchersDtosList.addAll(t.getrVouchersDtos());
								sVouchersDtosList.addAll(t.getsVouchersDtos());
								cNormalAdapter = new CouponsNormalAdapter(context, rVouchersDtosList);
								lv_order_coupons.setAdapter(cNormalAdapter);
							}
						} else {
							getCouponsData();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String msg) {
						// On failure only a toast is shown; the loading bar stays visible and no
						// retry is made.
						MyToast.shortToast(MyCouponsActivity.this, "请求异常，请重试~");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_instruction:
			View introduceView = LayoutInflater.from(MyCouponsActivity.this).inflate(R.layout.dialog_introduce, null);
			final Dialog dialog = new AlertDialog.Builder(MyCouponsActivity.this).create();
			// setContentView comes after show, because AlertDialog sets up its own content when
			// first shown and would replace a view set earlier.
			dialog.show();
			dialog.setContentView(introduceView);
			// Integer division runs first: a 1000 px screen gives 1000/6 = 166, times 5 = 830 px,
			// not 833.
			dialog.getWindow().setLayout(mScreenWidth / 6 * 5, LayoutParams.WRAP_CONTENT);
			ImageView iv_coupons_finish = (ImageView) introduceView.findViewById(R.id.iv_coupons_finish);
			iv_coupons_finish.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;

		case R.id.tv_canuse:
			tv_canuse.setBackgroundResource(R.drawable.bg_for_coupon_leftbt);
			tv_canuse.setTextColor(getResources().getColor(R.color.white));
			tv_cannotuse.setTextColor(getResources().getColor(R.color.bg_color_title));
			tv_cannotuse.setBackgroundResource(R.drawable.bg_for_coupon_rightbt_no);
			// A new adapter over the same field list each time, so it shows whatever the list
			// holds at that moment.
			cNormalAdapter = new CouponsNormalAdapter(context, rVouchersDtosList);
			lv_order_coupons.setAdapter(cNormalAdapter);
			cNormalAdapter.notifyDataSetChanged();
			break;

		case R.id.tv_cannotuse:
			tv_cannotuse.setBackgroundResource(R.drawable.bg_for_coupon_rightbt_yes);
			tv_cannotuse.setTextColor(getResources().getColor(R.color.white));
			tv_canuse.setTextColor(getResources().getColor(R.color.bg_color_title));
			tv_canuse.setBackgroundResource(R.drawable.bg_for_coupon_leftbt_no);
			// Same as the usable tab, but over sVouchersDtosList with the unusable-voucher
			// adapter.
			cNouseAdapter = new CouponsNouseAdapter(context, sVouchersDtosList);
			lv_order_coupons.setAdapter(cNouseAdapter);
			cNouseAdapter.notifyDataSetChanged();
			break;
		}
	}
}
