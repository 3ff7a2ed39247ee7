package com.branovo.housing.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.PlaceOrderReq;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Ordering a stay with a car and a guide: ScheduleActivity prices them for the day, shows a service's description, books. */
public class ScheduleActivityTest extends AddonTestCase {

	/** The schedule screen as the details page sent it: the stay's price for one room, the rooms left, the services chosen. */
	ScheduleActivity schedule(HouseDetailsActivity details, PlaceOrderReq req, double stay, int rooms, Integer... spsIds) {
		String zhe = details.getIntent().getStringExtra("dis");
		return start(ScheduleActivity.class, new Intent(details, ScheduleActivity.class).putExtra("PlaceOrderReq", req)
				.putExtra("RID", req.getRid()).putExtra("TOTALZK", stay).putExtra("TOTAL", stay).putExtra("NUMS", rooms)
				.putExtra("zhe", zhe).putExtra("dis", zhe).putExtra("HDR", BaseApplication.resp)
				.putIntegerArrayListExtra("SPSIDCHECKLIST", new ArrayList<Integer>(asList(spsIds))));
	}

	@Test
	public void ordersAStayWithCarAndGuide() {
		loggedIn(USER);
		LocalDate in = next(DayOfWeek.MONDAY);
		HouseDetailsActivity details = details("1211");
		// two week nights at 298, 0.8 off; 舒适型专车 and 女导游 chosen on the details page
		ScheduleActivity a = schedule(details, draft("1211", in, in.plusDays(2)), 2 * 298.0, 2, 2, 5);
		waitFor(() -> text(a, R.id.tv_order_totalmoney).equals("￥1157"));
		assertEquals("舒适型专车", text(row(a, R.id.listview_orderfeature, 1), R.id.tv_orderfeature_title));
		assertEquals("￥300/天", text(row(a, R.id.listview_orderfeature, 1), R.id.tv_orderfeature_price));
		assertEquals("￥380/天", text(row(a, R.id.listview_orderfeature, 4), R.id.tv_orderfeature_price));
		assertEquals("￥477", text(a, R.id.tv_order_money));

		click(row(a, R.id.listview_orderfeature, 1), R.id.tv_orderfeature_title);
		FeatureDescribActivity describ = startNext(a, FeatureDescribActivity.class);
		assertEquals("5座中级轿车，含50公里、4小时", text(describ, R.id.tv_feature_descrip));
		click(describ, R.id.close_featuredescrip);
		assertEquals(true, describ.isFinishing());

		((EditText) a.findViewById(R.id.et_personl_name)).setText("王小明");
		click(a, R.id.tv_order_now);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		OrderShowActivity show = startNext(a, OrderShowActivity.class);
		JsonObject o = last(USER);
		assertEquals("订单总额：￥1157", text(show, R.id.tv_show_total));
		assertEquals("订单号：" + o.get("soId").getAsString(), text(show, R.id.tv_show_orderid));
		assertEquals(1157, o.get("total").getAsInt());
		assertEquals(1, o.get("orderStatus").getAsInt());
		assertEquals("王小明", o.get("linkman").getAsString());
		assertEquals(in.toString(), o.get("startTime").getAsString());
		assertEquals("[{\"spsRid\":2,\"typeName\":\"出行专车\",\"serviceTile\":\"舒适型专车\",\"serviceStart\":\"" + in
				+ "\",\"provideNums\":1,\"provideTotal\":300,\"priceMark\":\"0.0\"},{\"spsRid\":5,\"typeName\":\"私人导游\","
				+ "\"serviceTile\":\"女导游一日游\",\"serviceStart\":\"" + in + "\",\"provideNums\":1,\"provideTotal\":380,"
				+ "\"priceMark\":\"0.0\"}]", o.get("services").toString());
	}

	@Test
	public void aHouseWithoutServicesBooksTheStayAlone() {
		loggedIn(USER);
		house("1211").add("cloudProvideDtos", new JsonArray());
		LocalDate in = next(DayOfWeek.MONDAY);
		ScheduleActivity a = schedule(details("1211"), draft("1211", in, in.plusDays(2)), 2 * 298.0, 2);
		assertEquals("￥477", text(a, R.id.tv_order_totalmoney));
		assertEquals(View.GONE, a.findViewById(R.id.linear_ifhave_service).getVisibility());
		((EditText) a.findViewById(R.id.et_personl_name)).setText("王小明");
		click(a, R.id.tv_order_now);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(477, last(USER).get("total").getAsInt());
	}

	@Test
	public void weekendPricesStockAndRefusals() {
		loggedIn(USER);
		LocalDate sat = next(DayOfWeek.SATURDAY);
		LocalDate mon = sat.plusDays(2);
		// another guest, leaving 1212 that Saturday, holds both its 女导游 for the day
		server.array("orders").add(JsonParser.parseString("{\"soId\":9001,\"sriRid\":1212,\"username\":\"13800000002\","
				+ "\"title\":\"千岛湖湖景别墅\",\"photoSrc\":\"\",\"startTime\":\"" + sat.minusDays(1) + "\",\"endTime\":\"" + sat
				+ "\",\"roomnums\":1,\"linkman\":\"韩梅梅\",\"phoneno\":\"13800000002\",\"total\":1708.0,\"orderStatus\":1,"
				+ "\"reserveUn\":\"13800000002\",\"invoiceType\":0,\"createTime\":\"2026-01-01 10:00:00\",\"services\":[{\"spsRid\":5,"
				+ "\"serviceStart\":\"" + sat + "\",\"provideNums\":2,\"provideTotal\":760}]}"));
		int before = orders(USER).size();
		HouseDetailsActivity details = details("1212");
		// Saturday night 888 + 200, Sunday 888; its one room; 经济型专车 and 女导游 chosen
		ScheduleActivity a = schedule(details, draft("1212", sat, mon), 1976.0, 1, 1, 5);
		waitFor(() -> text(row(a, R.id.listview_orderfeature, 0), R.id.tv_orderfeature_price).equals("￥320/天")
				&& text(row(a, R.id.listview_orderfeature, 4), R.id.tv_orderfeature_price).equals("暂不支持此服务"));

		click(a, R.id.ib_order_add);
		assertEquals("对不起，该房间只剩1套了。", toast());
		click(a, R.id.tv_order_now);
		assertEquals("请认真填写入住人姓名和电话", toast());
		((EditText) a.findViewById(R.id.et_personl_name)).setText("李雷");
		click(a, R.id.tv_order_now);
		waitFor(() -> "创建订单失败！".equals(toast()));
		assertEquals(before, orders(USER).size());

		click(row(a, R.id.listview_orderfeature, 4), R.id.cb_sellect);
		click(row(a, R.id.listview_orderfeature, 0), R.id.bt_orderfeature_calendar);
		pick(a, mon);
		waitFor(() -> text(a, R.id.tv_order_totalmoney).equals("￥2236"));
		assertEquals("￥260/天", text(row(a, R.id.listview_orderfeature, 0), R.id.tv_orderfeature_price));
		click(a, R.id.tv_order_now);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("订单总额：￥2236", text(startNext(a, OrderShowActivity.class), R.id.tv_show_total));
		JsonObject o = last(USER);
		assertEquals(2236, o.get("total").getAsInt());
		assertEquals("经济型专车", o.getAsJsonArray("services").get(0).getAsJsonObject().get("serviceTile").getAsString());
		assertEquals(mon.toString(), o.getAsJsonArray("services").get(0).getAsJsonObject().get("serviceStart").getAsString());
	}
}
