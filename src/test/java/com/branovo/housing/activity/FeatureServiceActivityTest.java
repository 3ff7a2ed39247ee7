/*
 * Opens house 1213's details and asks the server for the Saturday car and guide prices, storing
 * them the way the schedule screen does. It then starts FeatureServiceActivity for a result and
 * checks its two tabs of service rows, their prices and their checkboxes. Within a tab, a second
 * tick replaces the first. Closing the screen must hand the ids still ticked back to the details
 * page.
 */
package com.branovo.housing.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.DayOfWeek;
import java.util.ArrayList;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.widget.AdapterView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.PricesResp;
import com.branovo.housing.model.bean.response.ProvideDetailedDtosResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;

/** Choosing a house's car and guide: FeatureServiceActivity hands the chosen services back to the details page. */
public class FeatureServiceActivityTest extends AddonTestCase {

	/** The day price the server quotes, kept as ScheduleActivity keeps it. */
	static int quote(String url) {
		// A one-element array lets the anonymous callback write the answer. The value -1 means no
		// answer yet, so a failed request leaves -1 and the wait below never sees a price.
		final double[] p = { -1 };
		ApiProvider.getPrices(url, new BaseCallback<PricesResp>(PricesResp.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, PricesResp t) {
				p[0] = t.getPrice();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
			}
		});
		waitFor(() -> p[0] >= 0);
		// The cast drops any fraction, so a quote of 280.9 would be stored as 280.
		return (int) p[0];
	}

	@Test
	public void choosesACarAndAGuide() {
		HouseDetailsActivity details = details("1213");
		// The date is a coming Saturday, so every quote is the Saturday rate the expected strings
		// below rely on.
		String day = next(DayOfWeek.SATURDAY).toString();
		String car = UrlConstants.CAR + "roomId=1213&theCarDate=" + day + "&carType=";
		String guide = UrlConstants.EXTRAS + "roomId=1213&theGuideDate=" + day + "&sex=";
		BaseApplication.car1Price = quote(car + 1);
		BaseApplication.car2Price = quote(car + 2);
		BaseApplication.car3Price = quote(car + 3);
		BaseApplication.manGuidePrice = quote(guide + 1);
		BaseApplication.womanGuidePrice = quote(guide + 2);
		ArrayList<String> groups = new ArrayList<String>();
		// Tab titles come from the cached details response, in the same order as its provider
		// groups.
		for (ProvideDetailedDtosResp g : BaseApplication.resp.getJresult().getRoomDetails().getCloudProvideDtos()) {
			groups.add(g.getTypeName());
		}
		// Started for a result from the details activity with request code 51, so deliverResult
		// can route the answer back to it. The checked-id list starts empty.
		details.startActivityForResult(new Intent(details, FeatureServiceActivity.class).putExtra("HDR", BaseApplication.resp)
				.putStringArrayListExtra("TITLE", groups).putExtra("POSITION", 0)
				.putIntegerArrayListExtra("SPSIDCHECKLIST", new ArrayList<Integer>()), 51);
		FeatureServiceActivity fs = startNext(details, FeatureServiceActivity.class);
		// Saturday: 1213's day prices 280/320/460 and 400/420, plus 50
		assertEquals("商务型专车", text(row(fs, R.id.featureListView, 2), R.id.tv_feature_title));
		// Each row shows its day price plus 50: row 0 gives 280 + 50 = 330, and row 2 gives 460 +
		// 50 = 510.
		assertEquals("￥330/天", text(row(fs, R.id.featureListView, 0), R.id.tv_feature_childpricesss));
		assertEquals("￥510/天", text(row(fs, R.id.featureListView, 2), R.id.tv_feature_childpricesss));
		// Ticking row 2 and then row 1 leaves only row 1 ticked, as the assertion below shows.
		click(row(fs, R.id.featureListView, 2), R.id.cb_order);
		click(row(fs, R.id.featureListView, 1), R.id.cb_order);
		assertEquals(asList(false, true, false), asList(checked(fs, 0), checked(fs, 1), checked(fs, 2)));

		AdapterView<?> tabs = (AdapterView<?>) fs.findViewById(R.id.feature_listView);
		// Picking the second tab refills the rows with guides; row 1 costs 420 + 50 = 470.
		tabs.performItemClick(row(fs, R.id.feature_listView, 1), 1, 1);
		assertEquals("女导游一日游", text(row(fs, R.id.featureListView, 1), R.id.tv_feature_title));
		assertEquals("￥470/天", text(row(fs, R.id.featureListView, 1), R.id.tv_feature_childpricesss));
		click(row(fs, R.id.featureListView, 1), R.id.cb_order);
		// Closing must finish the screen. deliverResult then feeds its result into the details
		// activity.
		click(fs, R.id.iv_close_featureservice);
		assertTrue(fs.isFinishing());
		deliverResult(details, fs);
		// Read by reflection. It must hold one choice from each tab, in the order the tabs were
		// used.
		assertEquals(asList(2, 5), ReflectionHelpers.getField(details, "spsIdCheckList"));
	}

	/**
	 * Reads the tick shown on the order checkbox of the row at the given position.
	 */
	private static boolean checked(FeatureServiceActivity fs, int position) {
		return ((android.widget.CheckBox) row(fs, R.id.featureListView, position).findViewById(R.id.cb_order)).isChecked();
	}
}
