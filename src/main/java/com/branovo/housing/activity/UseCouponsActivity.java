/*
 * Lists the vouchers with status 1 from a MyCouponsResp passed under "DATA", and returns the
 * position the user taps. The filtered list feeds a CouponsNormalAdapter. When nothing is passed
 * or no voucher matches, tv_coupon_empty appears as the ListView's empty view. Tapping a row sets
 * result code 1314 with "INDEX" and finishes.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.CouponsNormalAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.MyCouponsResp;
import com.branovo.housing.model.bean.response.RVouchersDtosResp;

import java.util.ArrayList;

/**
 * 使用优惠券Activity
 * 
 */
public class UseCouponsActivity extends BaseActivity {

	private ListView coupons_listview;
	/**
	 * Holds only the status-1 vouchers, so its positions differ from those in resp's full list
	 * whenever any voucher is skipped.
	 */
	private ArrayList<RVouchersDtosResp> rVouchersDtosList = new ArrayList<RVouchersDtosResp>();
	private CouponsNormalAdapter couponAdapter;
	private ImageView iv_usecou_fh;// 返回按钮
	private MyCouponsResp resp;// 上一页传过来的所有的优惠券数据
	private TextView tv_coupon_empty;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_coupons);

		coupons_listview = (ListView) findViewById(R.id.coupons_listview);
		iv_usecou_fh = (ImageView) findViewById(R.id.iv_usecou_fh);

		tv_coupon_empty = (TextView) findViewById(R.id.tv_coupon_empty);
		coupons_listview.setEmptyView(tv_coupon_empty);

		iv_usecou_fh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		resp = (MyCouponsResp) getIntent().getSerializableExtra("DATA");
		// A null resp, a null list or an empty list skips creating the adapter. A ListView with no
		// adapter counts as empty and shows tv_coupon_empty.
		if (resp != null && resp.getrVouchersDtos() != null && resp.getrVouchersDtos().size() != 0) {
			for (int i = 0; i < resp.getrVouchersDtos().size(); i++) {
				// For example, statuses [1, 2, 1] keep the first and third vouchers, which become
				// positions 0 and 1 in rVouchersDtosList.
				if (resp.getrVouchersDtos().get(i).getStatus() == 1) {
					rVouchersDtosList.add(resp.getrVouchersDtos().get(i));
				}
			}
			couponAdapter = new CouponsNormalAdapter(this, rVouchersDtosList);
			coupons_listview.setAdapter(couponAdapter);
		}

		coupons_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position indexes the filtered rVouchersDtosList, not resp's full list. With
				// statuses [1, 2, 1], tapping position 1 refers to the third voucher passed in.
				intent.putExtra("INDEX", position);
				setResult(1314, intent);
				finish();
			}

		});

	}
}
