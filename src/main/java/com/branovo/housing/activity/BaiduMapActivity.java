/*
 * Centers a Baidu map on a listing and marks it, showing the title and address passed in the
 * intent. The map extra is split on its comma into longitude, then latitude. The MapView is
 * forwarded resume, pause and destroy so it follows the activity's lifecycle.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.ActivityBack;

/** 房源位置地图：extras title、address、map（"经度,纬度"，即 mapCoordinates），地图以房源为中心并加标注。 */
public class BaiduMapActivity extends BaseActivity {

	private MapView mv_house_map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView because the layout inflates a MapView, which needs the SDK
		// initialized first.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_baidu_map);
		ActivityBack.getInstance(this);
		((TextView) findViewById(R.id.tv_map_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_map_address)).setText(getIntent().getStringExtra("address"));
		String[] lngLat = getIntent().getStringExtra("map").split(",");
		// LatLng takes latitude first, so the two parts are swapped: a map extra of "116.4, 39.9"
		// gives latitude 39.9 and longitude 116.4.
		LatLng house = new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()));
		mv_house_map = (MapView) findViewById(R.id.mv_house_map);
		mv_house_map.getMap().setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(house).zoom(16).build()));
		mv_house_map.getMap().addOverlay(new MarkerOptions().position(house)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mv_house_map.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mv_house_map.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map's resources are released before the activity itself is torn down.
		mv_house_map.onDestroy();
		super.onDestroy();
	}
}
