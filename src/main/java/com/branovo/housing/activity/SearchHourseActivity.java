/*
 * Hosts a list search and a map search in one container and switches between them with two radio
 * buttons. onCreate reuses the fragments found by tag or adds new ones, stores them in a two-slot
 * array (0 list, 1 map) and shows the list first. onClick picks a slot, restyles both buttons,
 * hides the old fragment and shows the new one, and the two index fields remember the visible and
 * the chosen slot.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.branovo.housing.R;
import com.branovo.housing.fragment.MapSearchHourseFragment;
import com.branovo.housing.fragment.SearchHourseFragment;
import com.branovo.housing.tools.ActivityBack;

/*
 * 文件名: SearchHourseActivity.java 
 * 用户搜索房源 与主页房源显示类似
 */
public class SearchHourseActivity extends FragmentActivity implements View.OnClickListener {
	
	private RadioButton rb_hoursesearch;
	private RadioButton rb_mapsearch;

	/**
	 * Slot currently shown; starts at 0 to match the list fragment that onCreate shows.
	 */
	private int currentTabIndex = 0;
    private Fragment[] fragments;
    /**
     * Slot chosen by the last click; it keeps its value between clicks.
     */
    private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_hourse);
		ActivityBack.getInstance(this);
		
		rb_hoursesearch = (RadioButton) findViewById(R.id.rb_hoursesearch);
		rb_mapsearch = (RadioButton) findViewById(R.id.rb_mapsearch);
		
		rb_hoursesearch.setOnClickListener(this);
		rb_mapsearch.setOnClickListener(this);
		
		// Looking the fragments up by tag first keeps a recreated activity from adding a second
		// copy of a fragment the manager has restored.
		SearchHourseFragment searchhourseFragment = (SearchHourseFragment) getSupportFragmentManager().findFragmentByTag("searchHourse");
		MapSearchHourseFragment mapSearchHourseFragment = (MapSearchHourseFragment) getSupportFragmentManager().findFragmentByTag("mapSearchHourse");
		FragmentTransaction initTrx = getSupportFragmentManager().beginTransaction();
		if (searchhourseFragment == null) {
			searchhourseFragment = new SearchHourseFragment();
			initTrx.add(R.id.rel_content, searchhourseFragment, "searchHourse");
		}
		if (mapSearchHourseFragment == null) {
			mapSearchHourseFragment = new MapSearchHourseFragment();
			initTrx.add(R.id.rel_content, mapSearchHourseFragment, "mapSearchHourse");
		}
		fragments = new Fragment[] { searchhourseFragment, mapSearchHourseFragment};
		// Hiding the map and showing the list in the same transaction leaves only one fragment
		// visible at start.
		initTrx.hide(mapSearchHourseFragment).show(searchhourseFragment).commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_hoursesearch:
			rb_hoursesearch.setBackgroundResource(R.drawable.leftone);
			rb_mapsearch.setBackgroundResource(R.drawable.rightone);
			index = 0;
			break;
		case R.id.rb_mapsearch:
			rb_hoursesearch.setBackgroundResource(R.drawable.lefttwo);
			rb_mapsearch.setBackgroundResource(R.drawable.righttwo);
			index = 1;
			break;
		// Any other view leaves index at its previous value, so the check below finds no change
		// and nothing switches.
		default:
			break;
		}
		if (currentTabIndex != index) {
    		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
    		trx.hide(fragments[currentTabIndex]);
    		// Guard for a fragment not yet in the manager; onCreate adds any fragment it could not
    		// find.
    		if (!fragments[index].isAdded()) {
    			trx.add(R.id.rel_content, fragments[index]);
    		}
    		trx.show(fragments[index]).commit();
    	}
    	currentTabIndex = index;
	}
}
