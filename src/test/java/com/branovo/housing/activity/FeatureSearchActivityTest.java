/*
 * Drives FeatureSearchActivity against the test server. It starts the screen with a theme and
 * title, waits for the house list to fill, then changes the city spinner and checks the empty view
 * and the intent a row click sends to the details screen. The spinner property set during the test
 * is cleared after each test.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.branovo.housing.R;
import com.branovo.housing.Rows;
import com.branovo.housing.ServerTestCase;

public class FeatureSearchActivityTest extends ServerTestCase {

	/**
	 * Runs after every test, whether it passed or failed, so the system property set in the test
	 * never reaches a later test in the same JVM.
	 */
	@After
	public void plainSpinner() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void featureListsItsHousesByCity() {
		// Set before the activity is started, so the property is already in place when the screen
		// and its spinner are created.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Intent intent = new Intent().putExtra("FTHEME", 2).putExtra("FTITLE", "湖景烧烤");
		FeatureSearchActivity feature = start(FeatureSearchActivity.class, intent);
		assertEquals("湖景烧烤", text(feature, R.id.tv_feature_searchtitle));
		ListView list = (ListView) feature.findViewById(R.id.Xlist_feature_search);
		// Rows arrive asynchronously from the server, so the test polls until at least one title
		// is present before comparing the whole list.
		waitFor(() -> Rows.texts(list, R.id.tv_search_title).size() > 0);
		assertEquals(Arrays.asList("西湖边的江南小院", "千岛湖湖景别墅"), Rows.texts(list, R.id.tv_search_title));

		Spinner city = (Spinner) feature.findViewById(R.id.spinner_feature_search);
		city.setSelection(1);
		// The loading bar going away shows that the request for city 1 has returned; only then is
		// the empty image checked.
		waitFor(() -> feature.findViewById(R.id.rel_featuresearch_bar).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, feature.findViewById(R.id.iv_empty_view_forfealist).getVisibility());
		city.setSelection(5);
		// Waiting for exactly two rows keeps the click below from landing on a list that still
		// holds the previous city's rows, or none.
		waitFor(() -> Rows.texts(list, R.id.tv_search_title).size() == 2);
		list.performItemClick(null, 2, 0);
		// Robolectric records the started intent instead of launching it, so its target class and
		// RID extra can be checked.
		Intent details = shadowOf(feature).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1212", details.getStringExtra("RID"));
	}
}
