/*
 * Reuses the traveller form of TicketsWriteOrder2Activity, but instead of opening order
 * confirmation it sends the tickets to the server in a GET request that adds them to the
 * itinerary. submit builds the query from the stored username, the city code, goodIds(), tickets()
 * and the traveller string. On a "success" message it opens ShopCarActivity and closes this page.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.net.Uri;

import org.apache.http.Header;

import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.OrderMsg;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.model.webservice.WebApiProvider;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;


/**
 * 门票加入行程单：extras orderMsgList（OrderMsg 的 Object[]）、cityString。填写游客信息（同
 * TicketsWriteOrder2Activity）后提交到行程单，成功后进入 ShopCarActivity。
 */
public class TicketsWriteOrder3Activity extends TicketsWriteOrder2Activity {

	@Override
	protected String submitText() {
		return "加入行程单";
	}

	@Override
	protected void submit(String travellers) {
		String username = BaseApplication.sp.getString("username", "");
		String citycode = Utils.getCityCode(getIntent().getStringExtra("cityString"));
		String goodId = goodIds();
		String ticket = tickets();
		// Uri.encode keeps the commas, semicolons and non-ASCII text in the free-form values from
		// breaking the query string.
		String path = UrlConstants.SERVERURL_V2L + "addTicketsReserve?username=" + Uri.encode(username)
				+ "&citycode=" + citycode
				+ "&goodId=" + Uri.encode(goodId)
				+ "&ticket=" + Uri.encode(ticket)
				+ "&travellers=" + Uri.encode(travellers);
		WebApiProvider.getRequest(path, new BaseCallback<SureOrderThreeActivity.OrderResult>(SureOrderThreeActivity.OrderResult.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, SureOrderThreeActivity.OrderResult t) {
				// Any other message is shown to the user as is, and the page stays open so they
				// can retry.
				if (!"success".equals(t.message)) {
					MyToast.shortToast(TicketsWriteOrder3Activity.this, t.message);
					return;
				}
				MyToast.shortToast(TicketsWriteOrder3Activity.this, "成功加入行程单");
				startActivity(new Intent(TicketsWriteOrder3Activity.this, ShopCarActivity.class));
				// Finishing removes this form from the back stack once the tickets have been
				// added.
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(TicketsWriteOrder3Activity.this, "网络异常,请稍后重试");
			}
		});
	}

	/** goodsId,名称,数量,单价,日期 每项以分号分隔（同 TicketsWriteOrderActivity.getS） */
	private String tickets() {
		// One entry per ticket in the form id,name,count,price,time, with entries joined by ";".
		// Example: id 11, name "A B", empty count, price "50" gives "11,AB,1,50," followed by the
		// time. Spaces are stripped from the name.
		StringBuilder sb = new StringBuilder();
		for (OrderMsg msg : list) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append(msg.sppIdString).append(",").append(msg.nameString.replace(" ", "")).append(",")
					.append(num(msg)).append(",").append(msg.priceString).append(",").append(msg.timeString);
		}
		return sb.toString();
	}
}
