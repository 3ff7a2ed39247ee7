/*
 * Checks that each refinement screen of the house result lists hands back its result and that the
 * list reloads with the matching houses from the stub server. Each step opens a screen from a bar
 * or header button with open, acts on it, then returns its result with deliverResult before loaded
 * reads the reloaded titles. The first test chains sort, price, house type and area on one list.
 * The second refines a theme list by keyword, by a suggestion set through a system property, and
 * by city. The third changes the city of a place search and loads a theme list.
 */
package com.branovo.housing.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.dialog.filters.FilterActivity;
import com.branovo.housing.dialog.price.PriceActivity;
import com.branovo.housing.dialog.sequence.SequenceActivity;
import com.branovo.housing.widget.SeekBarPressure;

/** Refining a result list: each bottom-bar screen returns its result and the list reloads with the new request. */
public class SearchActivityTest extends SearchTestCase {

	/**
	 * Extras are added by the caller; the intent only names the screen class.
	 */
	private static Intent list(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Drags the price bar's thumb from one step (0-7) to another. */
	private static void drag(PriceActivity price, int from, int to) {
		SeekBarPressure bar = (SeekBarPressure) price.findViewById(R.id.sbp_price_doublehead);
		// r is 12 dp in pixels; the drag treats the usable track as the bar's width minus r at
		// each end.
		float r = 12 * bar.getResources().getDisplayMetrics().density;
		// The track is split into 7 equal steps, giving positions 0-7; for a 300 px bar at density
		// 1, r = 12 and step = 276 / 7 ≈ 39.4, so step 5 lies at x ≈ 209.
		float step = (bar.getWidth() - 2 * r) / 7;
		long t = SystemClock.uptimeMillis();
		// Only a down at the start step and an up at the end step are sent, with no move events;
		// both share time t and a fixed y of 10.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + step * from, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r + step * to, 10, 0));
	}

	/**
	 * Returns the screen that the button's click started, checked against type by startNext.
	 */
	private static <T extends Activity> T open(Activity list, int button, Class<T> type) {
		click(list, button);
		return startNext(list, type);
	}

	@Test
	public void sortPriceHouseTypeAndAreaReloadTheList() {
		SearchActivity list = start(SearchActivity.class, list(SearchActivity.class).putExtra("flag", true)
				.putExtra("address", "杭州").putExtra("nights", 1).putExtra("city_address", ""));
		assertEquals(asList(WEST_LAKE, LAKE_VILLA), loaded(list));

		SequenceActivity sequence = open(list, R.id.btn_tab_sorting, SequenceActivity.class);
		sequence.findViewById(R.id.rb_sequence_price_HTL).performClick();
		deliverResult(list, sequence);
		// Sorting by price from high to low reverses the initial order.
		assertEquals(asList(LAKE_VILLA, WEST_LAKE), loaded(list));

		PriceActivity price = open(list, R.id.btn_tab_price, PriceActivity.class);
		// Moving the thumb from step 7 to step 5 narrows the price range so only WEST_LAKE
		// remains.
		drag(price, 7, 5);
		click(price, R.id.tv_price_ensure);
		deliverResult(list, price);
		assertEquals(asList(WEST_LAKE), loaded(list));
		// Confirming again without dragging keeps the narrowed range, so the chosen price survives
		// reopening the screen.
		price = open(list, R.id.btn_tab_price, PriceActivity.class);
		click(price, R.id.tv_price_ensure);
		deliverResult(list, price);
		assertEquals(asList(WEST_LAKE), loaded(list));
		price = open(list, R.id.btn_tab_price, PriceActivity.class);
		drag(price, 5, 7);
		click(price, R.id.tv_price_ensure);
		deliverResult(list, price);
		// Restoring step 7 brings the villa back, still in the high-to-low order chosen earlier.
		assertEquals(asList(LAKE_VILLA, WEST_LAKE), loaded(list));

		FilterActivity filter = open(list, R.id.btn_tab_houseType, FilterActivity.class);
		ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.divideListView);
		// Clicking group 0 expands it; in the flat adapter, position 0 is that group and 1 + 2 is
		// its third child.
		clickRow(groups, 0);
		groups.getAdapter().getView(1 + 2, null, groups).findViewById(R.id.layout).performClick();
		click(filter, R.id.bt_filter_confirm);
		deliverResult(list, filter);
		assertEquals(asList(WEST_LAKE), loaded(list));

		SearchFuzzyActivity area = open(list, R.id.btn_tab_position, SearchFuzzyActivity.class);
		// The area screen fills its first list in the background, so picking must wait for an
		// adapter.
		waitFor(() -> ((ListView) area.findViewById(R.id.lv1)).getAdapter() != null);
		pick(area, R.id.lv1, "淳安县");
		pick(area, R.id.lv2, "千岛湖");
		deliverResult(list, area);
		assertEquals(Collections.emptyList(), loaded(list));
		// An area with no houses shows the empty-view image.
		assertEquals(View.VISIBLE, list.findViewById(R.id.iv_empty_view).getVisibility());
	}

	@Test
	public void keywordSuggestionAndCityRefineAFeatureList() {
		SearchActivity list = start(SearchActivity.class, list(SearchActivity.class).putExtra("FTHEME", 3)
				.putExtra("FTITLE", "民宿").putExtra("FLAG", 1));
		assertEquals(asList(WEST_LAKE, HOUHAI), loaded(list));
		assertEquals("民宿", text(list, R.id.tv_search));

		SearchDetailActivity keyword = open(list, R.id.ll_goto_search, SearchDetailActivity.class);
		((EditText) keyword.findViewById(R.id.et_search_detail)).setText("西湖");
		click(keyword, R.id.tv_search_go);
		deliverResult(list, keyword);
		assertEquals(asList(WEST_LAKE), loaded(list));

		// The After hook in SearchTestCase clears this property, so the suggestions apply only
		// within this test.
		System.setProperty("baidu.suggestions", "银锭桥|北京|西城区|39.94|116.39");
		keyword = open(list, R.id.ll_goto_search, SearchDetailActivity.class);
		// After one earlier keyword search, the reopened screen shows one history row.
		assertEquals(1, ((ListView) keyword.findViewById(R.id.lv_search_history)).getAdapter().getCount());
		((EditText) keyword.findViewById(R.id.et_search_detail)).setText("银锭");
		// Runs work posted by the text change so the suggestion row exists before it is clicked.
		ShadowLooper.idleMainLooper();
		clickRow((AdapterView<?>) keyword.findViewById(R.id.lv_search_suggest), 0);
		deliverResult(list, keyword);
		assertEquals(asList(HOUHAI), loaded(list));

		CityActivity city = open(list, R.id.spinner_search, CityActivity.class);
		pick(city, R.id.lv_city, "杭州");
		deliverResult(list, city);
		// Switching the city to 杭州 after the 北京 suggestion leaves no matching houses.
		assertEquals(Collections.emptyList(), loaded(list));
	}

	@Test
	public void cityRefinesAPlaceSearchAndThemeTilesFilterByTheme() {
		HomeSearchDetailsActivity place = start(HomeSearchDetailsActivity.class, list(HomeSearchDetailsActivity.class)
				.putExtra("APPLY", "西湖").putExtra("flag", true).putExtra("title", "西湖").putExtra("jingdu", "")
				.putExtra("weidu", ""));
		assertEquals(asList(WEST_LAKE), loaded(place));
		CityActivity city = open(place, R.id.spinner_search, CityActivity.class);
		pick(city, R.id.lv_city, "北京");
		deliverResult(place, city);
		// Changing the city replaces the place results with that city's houses and shows the city
		// in the spinner.
		assertEquals(asList(HOUHAI, GUOMAO), loaded(place));
		assertEquals("北京", text(place, R.id.spinner_search));

		SearchActivity theme = start(SearchActivity.class, list(SearchActivity.class).putExtra("THEME", 1)
				.putExtra("TITLE", "城市度假").putExtra("FLAG", 1));
		assertEquals(asList(WEST_LAKE, GUOMAO), loaded(theme));
	}
}
