/*
 * Confirms a newly created room order. It uses the OrderInfoResp passed as ORDERRESP plus the
 * guest name, phone and night count from the intent. The pay button forwards order id, total and
 * title to OrderPaymentActivity, then closes this screen so Back skips the confirmation.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderInfoResp;
import com.branovo.housing.tools.ActivityBack;

/**
 * 房源订单创建成功：显示订单（ORDERRESP、TITLE、nights、name、phone），"立即支付"进入
 * OrderPaymentActivity（ORDERID、TOTAL、TITLE、ORDERSTATUS，并带上 zhe）。
 */
public class OrderShowActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_show);
		ActivityBack.getInstance(this);
		// The ORDERRESP extra must be present, since it is dereferenced below without a null
		// check. It is final so the click listener can read it.
		final OrderInfoResp order = (OrderInfoResp) getIntent().getSerializableExtra("ORDERRESP");
		final String title = getIntent().getStringExtra("TITLE");
		((TextView) findViewById(R.id.tv_show_title)).setText(title);
		((TextView) findViewById(R.id.tv_show_orderid)).setText("订单号：" + order.getSoId());
		((TextView) findViewById(R.id.tv_show_dates)).setText("入住：" + order.getStarttime() + "  离店："
				+ order.getEndtime() + "  共" + getIntent().getIntExtra("nights", 0) + "晚");
		((TextView) findViewById(R.id.tv_show_guest)).setText("入住人：" + getIntent().getStringExtra("name")
				+ "  " + getIntent().getStringExtra("phone"));
		((TextView) findViewById(R.id.tv_show_total)).setText("订单总额：￥" + order.getTotal());
		findViewById(R.id.btn_show_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pay = new Intent(OrderShowActivity.this, OrderPaymentActivity.class);
				pay.putExtra("ORDERID", order.getSoId());
				pay.putExtra("TOTAL", order.getTotal());
				pay.putExtra("TITLE", title);
				// The status goes out as a String extra, so the receiving screen has to read it
				// with getStringExtra.
				pay.putExtra("ORDERSTATUS", "1");
				// zhe is passed through unchanged from this screen's own launching intent.
				pay.putExtra("zhe", getIntent().getStringExtra("zhe"));
				startActivity(pay);
				finish();
			}
		});
	}
}
