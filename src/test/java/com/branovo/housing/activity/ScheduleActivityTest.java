package com.branovo.housing.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.widget.EditText;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.PlaceOrderReq;
import com.google.gson.JsonObject;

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
		List<JsonObject> mine = orders(USER);
		JsonObject o = mine.get(mine.size() - 1);
		assertEquals("订单总额：￥1157.0", text(show, R.id.tv_show_total));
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
}
