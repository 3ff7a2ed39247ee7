/*
 * Follows the home search screen through four ways in: a typed place name sent with the keyboard's
 * search action, a place suggestion, a hot-city button, and a search remembered in history. Each
 * path is checked by the results screen it opens and the houses that screen loads. The history
 * check relies on the earlier searches in the same test having been recorded.
 */
package com.branovo.housing.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.MainActivity;

public class HomeSearchActivityTest extends SearchTestCase {

	/**
	 * Builds the row's view afresh from the adapter and returns the text of one child, so nothing
	 * needs to be on screen.
	 */
	private static String row(AdapterView<?> lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void searchByPlaceNameSuggestionHistoryAndHotCity() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.rl_searchbar);
		HomeSearchActivity search = startNext(main, HomeSearchActivity.class);
		AutoCompleteTextView et = (AutoCompleteTextView) search.findViewById(R.id.et_search);

		// Gives the field focus before typing, as a user's keyboard would.
		shadowOf(search).setCurrentFocus(et);
		et.setText("西湖");
		// Lets posted text-change work run before the search action is fired.
		ShadowLooper.idleMainLooper();
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		HomeSearchDetailsActivity typed = startNext(search, HomeSearchDetailsActivity.class);
		assertEquals(asList(WEST_LAKE), loaded(typed));
		clickRow((AdapterView<?>) typed.findViewById(R.id.pull_refresh_list), 2);
		Intent details = shadowOf(typed).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		HouseDetailsActivity house = start(HouseDetailsActivity.class, details);
		waitFor(() -> text(house, R.id.tv_title_houseDetail).equals(WEST_LAKE));

		// Two suggestions are supplied through the property, but only one is expected to match the
		// typed text, and its row reads city-district.
		System.setProperty("baidu.suggestions", "断桥残雪|杭州|西湖区|30.26|120.15;银锭桥|北京|西城区|39.94|116.39");
		et.setText("断桥");
		ShadowLooper.idleMainLooper();
		AdapterView<?> suggestions = (AdapterView<?>) search.findViewById(R.id.baidu_listview);
		assertEquals(1, suggestions.getAdapter().getCount());
		assertEquals("杭州-西湖区", row(suggestions, 0, R.id.tv_district));
		clickRow(suggestions, 0);
		HomeSearchDetailsActivity suggested = startNext(search, HomeSearchDetailsActivity.class);
		assertEquals(asList(WEST_LAKE), loaded(suggested));

		ViewGroup hotCities = (ViewGroup) search.findViewById(R.id.flowlayout);
		// Clicks every child labelled 北京.
		for (int i = 0; i < hotCities.getChildCount(); i++) {
			if (((TextView) hotCities.getChildAt(i)).getText().toString().equals("北京")) {
				hotCities.getChildAt(i).performClick();
			}
		}
		SearchActivity city = startNext(search, SearchActivity.class);
		assertEquals(asList(HOUHAI, GUOMAO), loaded(city));

		// Reopening search from home shows the history built above: three entries, with the chosen
		// suggestion second.
		click(main, R.id.rl_searchbar);
		HomeSearchActivity again = startNext(main, HomeSearchActivity.class);
		AdapterView<?> history = (AdapterView<?>) again.findViewById(R.id.listview4search);
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("断桥残雪", row(history, 1, R.id.tv_history_search));
		// Clicking a remembered entry runs that search again and lands on the same house.
		clickRow(history, 1);
		HomeSearchDetailsActivity remembered = startNext(again, HomeSearchDetailsActivity.class);
		assertEquals(asList(WEST_LAKE), loaded(remembered));
	}
}
