package com.branovo.housing.activity;

import android.content.Intent;

import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.OrderMsg;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
	protected void submit(final String travellers) {
		final String username = BaseApplication.sp.getString("username", "");
		final String citycode = Utils.getCityCode(getIntent().getStringExtra("cityString"));
		final String goodId = goodIds();
		final String ticket = tickets();
		new Thread() {
			public void run() {
				boolean ok = false;
				try {
					String path = UrlConstants.SERVERURL_V2L + "addTicketsReserve?username=" + URLEncoder.encode(username, "UTF-8")
							+ "&citycode=" + citycode
							+ "&goodId=" + URLEncoder.encode(goodId, "UTF-8")
							+ "&ticket=" + URLEncoder.encode(ticket, "UTF-8")
							+ "&travellers=" + URLEncoder.encode(travellers, "UTF-8");
					HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
					conn.setReadTimeout(8000);
					ok = conn.getResponseCode() == 200;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean added = ok;
				runOnUiThread(new Runnable() {
					public void run() {
						if (added) {
							MyToast.shortToast(TicketsWriteOrder3Activity.this, "成功加入行程单");
							startActivity(new Intent(TicketsWriteOrder3Activity.this, ShopCarActivity.class));
							finish();
						} else {
							MyToast.shortToast(TicketsWriteOrder3Activity.this, "网络异常,请稍后重试");
						}
					}
				});
			}
		}.start();
	}

	/** goodsId,名称,数量,单价,日期 每项以分号分隔（同 TicketsWriteOrderActivity.getS） */
	private String tickets() {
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
