/*
 * Shows one room order in two stages. Photo, title, status, dates and total are filled at once
 * from the launching intent. An orderDetails request keyed by the SOID extra then fills in
 * contact, address and the list of booked services. The second stage touches views only when the
 * response status is 200 and a result object is present. A network failure only shows a retry
 * toast.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.OrderDetailResp;
import com.branovo.housing.model.bean.response.OrderServiceItemResp;
import com.branovo.housing.model.bean.response.ShbOrderResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;

/**
 * 房源订单详情：列表行带来的 SOID、PHOTOSRC、ORDERSTATUS、STARTTIME、ENDTIME、TITLE、TOTAL、SRIRID，
 * 联系人、地址与预订的服务由 orderDetails 接口补充。
 */
public class OrderDetailsActivity extends BaseActivity {

	/**
	 * Status labels indexed by the ORDERSTATUS code. Index 0 is an empty placeholder so codes 1 to
	 * 5 map directly; code 3, for example, gives the third non-empty label.
	 */
	private static final String[] STATUS = { "", "已下单", "待支付", "已支付", "已完成", "已失效" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details_room);
		ActivityBack.getInstance(this);
		long soId = getIntent().getLongExtra("SOID", 0);
		// ORDERSTATUS is read as a long extra and narrowed to int. A missing extra yields 0, which
		// the range check below turns into an empty label.
		int status = (int) getIntent().getLongExtra("ORDERSTATUS", 0);
		// Picasso shows the default drawable while loading and again if the URL fails to load.
		Picasso.with(this).load(getIntent().getStringExtra("PHOTOSRC"))
				.placeholder(R.drawable.abc_default).error(R.drawable.abc_default)
				.into((ImageView) findViewById(R.id.iv_detail_photo));
		((TextView) findViewById(R.id.tv_detail_title)).setText(getIntent().getStringExtra("TITLE"));
		((TextView) findViewById(R.id.tv_detail_status)).setText("订单号：" + soId + "  "
				+ (status > 0 && status < STATUS.length ? STATUS[status] : ""));
		((TextView) findViewById(R.id.tv_detail_dates)).setText("入住：" + getIntent().getStringExtra("STARTTIME")
				+ "  离店：" + getIntent().getStringExtra("ENDTIME"));
		((TextView) findViewById(R.id.tv_detail_total)).setText("订单总额：￥" + getIntent().getSerializableExtra("TOTAL"));

		// soId is appended to the query as a plain number; a missing SOID extra makes it 0.
		ApiProvider.orderDetails(UrlConstants.SERVERURL_V2L + "orderDetails?soId=" + soId,
				new BaseCallback<OrderDetailResp>(OrderDetailResp.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, OrderDetailResp t) {
						// All three checks guard the dereferences below. A null result skips both
						// the contact block and the services list.
						if (statusCode == 200 && t != null && t.getJresult() != null) {
							ShbOrderResp order = t.getJresult().getShbOrder();
							if (order != null) {
								((TextView) findViewById(R.id.tv_detail_contact)).setText("联系人：" + order.getLinkman()
										+ "  " + order.getTelephone());
								((TextView) findViewById(R.id.tv_detail_address)).setText("地址：" + order.getAddress());
							}
							LinearLayout services = (LinearLayout) findViewById(R.id.ll_detail_services);
							// Both nested getters are null-checked, so a response without services
							// falls through to the placeholder below.
							if (t.getJresult().getServiceResult() != null && t.getJresult().getServiceResult().getValues() != null) {
								for (OrderServiceItemResp item : t.getJresult().getServiceResult().getValues()) {
									TextView line = new TextView(OrderDetailsActivity.this);
									// Padding values are raw pixels, not density-independent
									// units.
									line.setPadding(0, 6, 0, 6);
									line.setText(item.getTypeName() + "  " + item.getServiceStart() + "  ×"
											+ item.getProvideNums() + "  ￥" + item.getProvideTotal());
									services.addView(line);
								}
							}
							// Checked after the loop so that a null service list and an empty one
							// both end up with a single placeholder row.
							if (services.getChildCount() == 0) {
								TextView none = new TextView(OrderDetailsActivity.this);
								none.setText("无");
								services.addView(none);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String msg) {
						MyToast.shortToast(OrderDetailsActivity.this, "连接服务器出错，请重试");
					}
				});
	}
}
