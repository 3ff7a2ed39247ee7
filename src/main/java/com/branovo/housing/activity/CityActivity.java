/*
 * Shows a fixed list of cities. On a tap it returns the city name, plus the code that
 * Utils.getCityCode gives for it, with resultCode 89, then finishes.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.Utils;

/** 城市选择：返回 resultCode 89，CITY（城市名）与 CITYCODE（区号）。 */
public class CityActivity extends BaseActivity {

	/**
	 * Order matters: the click handler indexes this array by list position, which matches because
	 * the adapter is built straight from it.
	 */
	private static final String[] CITIES = { "北京", "长白山", "大连", "哈尔滨", "杭州", "九寨沟", "丽江",
			"青岛", "三亚", "苏州", "威海", "西安", "厦门", "西双版纳", "烟台", "嘉兴", "大理" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_pick);
		ActivityBack.getInstance(this);
		ListView lv_city = (ListView) findViewById(R.id.lv_city);
		lv_city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("CITY", CITIES[position]);
				// The code is derived from the name here, so callers get both without looking it
				// up.
				data.putExtra("CITYCODE", Utils.getCityCode(CITIES[position]));
				setResult(89, data);
				finish();
			}
		});
	}
}
