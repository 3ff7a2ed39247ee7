/*
 * Shows house listings from the static list Info.infos on a Baidu map. The list is split at an
 * index: one part becomes plain icon markers drawn everywhere, the other becomes priced
 * text-bubble markers drawn only for items inside the visible area. The bubble pass runs when the
 * map first loads and again each time a pan or zoom ends. It recomputes the corner coordinates
 * into ll and llr, collects matching items into mList and draws at most ten of them. Tapping a
 * marker hides it, draws a red bubble in its place, repaints the previously tapped one green and
 * opens the detail panel mMarkerLy, while each accepted result from the three tab screens clears
 * the map and redraws with a different split point.
 */
package com.branovo.housing.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branovo.housing.R;
import com.branovo.housing.activity.SearchFuzzyActivity;
import com.branovo.housing.dialog.filters.FilterActivity;
import com.branovo.housing.dialog.price.PriceActivity;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.Info;
import com.branovo.housing.tools.Utils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MapSearchHourseFragment extends BaseFragment implements
		View.OnClickListener {

	private MapView mMap;
	/**
	 * Area choice returned by SearchFuzzyActivity, sent back to it as the "choose" extra on the
	 * next open.
	 */
	private String choose = "";
	/**
	 * Marker tapped last; on the next tap a green bubble is drawn over its spot before the new one
	 * turns red.
	 */
	Marker clickMarker;
	private BitmapDescriptor mMarker;
	/**
	 * Sent to FilterActivity as the CP1 and CP2 extras; results from that screen are only toasted,
	 * so these keep their initial value.
	 */
	private String cp1 = "0,";
	private String cp2 = "0,";
	private LinearLayout mMarkerLy;
	private LinearLayout btn_tab_houseType;
	private LinearLayout btn_tab_position;
	private LinearLayout btn_tab_price;
	private String citycode;

	private GeoCoder geoCoder;
	/**
	 * Map coordinate under the display's top-left pixel, set by getLatLngBounds; it holds the
	 * highest latitude and lowest longitude of the visible area.
	 */
	private LatLng ll;
	private BaiduMap mBaiduMap;
	/**
	 * Coordinate under the bottom-right pixel, with the lowest latitude and highest longitude; ll
	 * and llr both stay null until getLatLngBounds first runs.
	 */
	private LatLng llr;
	private View view;
	/**
	 * Bubble candidates; reassigned in onCreateView to a view of the first eight entries of
	 * Info.infos.
	 */
	List<Info> aList = new ArrayList<Info>();
	/**
	 * Items always drawn as plain icon markers, from index 8 to the end of Info.infos.
	 */
	List<Info> bList = new ArrayList<Info>();
	/**
	 * Visible subset built by each bubble pass and handed to showInOverlay.
	 */
	ArrayList<Info> mList = new ArrayList<Info>();

	// 定位相关
	private LocationClient mLocationClient;
	private MyLocationConfiguration myLocationConfiguration;
	private LocationClient mLocClient;
	private MyLocationListenner myListener;
	/**
	 * Lets addMarker centre the map only on its first call.
	 */
	boolean first = true;
	/**
	 * Lets the location listener animate to a fix only once.
	 */
	boolean isFirstLoc = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Baidu SDK is initialised before inflating the layout that contains the MapView.
		SDKInitializer.initialize(getActivity());
		view = View.inflate(getActivity(), R.layout.activity_map_hourse, null);
		geoCoder = GeoCoder.newInstance();
		// subList returns views backed by Info.infos, and these bounds need at least eight entries
		// or an IndexOutOfBoundsException is thrown.
		aList = Info.infos.subList(0, 8);
		bList = Info.infos.subList(8, Info.infos.size());
		// City code derived from the host activity's "address" extra, later passed to
		// SearchFuzzyActivity.
		citycode = Utils.getCityCode(getActivity().getIntent().getStringExtra(
				"address"));
		btn_tab_houseType = (LinearLayout) view
				.findViewById(R.id.btn_my_houseType);
		btn_tab_position = (LinearLayout) view.findViewById(R.id.btn_my_position);
		btn_tab_price = (LinearLayout) view.findViewById(R.id.btn_my_price);
		btn_tab_houseType.setOnClickListener(this);
		btn_tab_position.setOnClickListener(this);
		btn_tab_price.setOnClickListener(this);


		mMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
		mMap = (MapView) view.findViewById(R.id.id_bmapView);
		mMap.showZoomControls(false);
		mMarkerLy = (LinearLayout) view.findViewById(R.id.id_marker_info);
		mBaiduMap = mMap.getMap();
		// Start at zoom level 15; the first location fix animates to 18.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mLocClient = new LocationClient(getActivity());
		myListener = new MyLocationListenner();
		mLocationClient = new LocationClient(getActivity());
		// Runs once the map has loaded, when the projection can turn screen pixels into
		// coordinates; this pass adds to mList without clearing it first.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				for (Info f : aList) {
					// Must run before the comparisons, since ll and llr are null until it has been
					// called.
					getLatLngBounds();

					// Strict bounds leave out an item lying exactly on an edge. Example: with ll
					// at latitude 31.25 and llr at 31.20, an item at 31.22 passes the latitude
					// test and one at 31.25 does not.
					if (llr.latitude < f.getLatitude()
							&& f.getLatitude() < ll.latitude) {
						if (ll.longitude < f.getLongitude()
								&& f.getLongitude() < llr.longitude) {
							mList.add(f);
						}
					}
				}
				showInOverlay(mList);

			}
		});

		// 设置地图移动状态监听
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			// Runs after each drag or zoom ends and rebuilds everything, because clear() removes
			// every overlay, including the plain markers that are re-added just after.
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				mList.clear();
				mBaiduMap.clear();
				addMarker(bList);

				for (Info f : aList) {
					getLatLngBounds();
					if (llr.latitude < f.getLatitude()
							&& f.getLatitude() < ll.latitude) {
						if (ll.longitude < f.getLongitude()
								&& f.getLongitude() < llr.longitude) {
							mList.add(f);
						}
					}
				}
				showInOverlay(mList);
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {

			}
		});

		// 设置marker點擊事件监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			// Returns true so the map treats the tap as handled.
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The earlier marker stays hidden; a new green bubble is drawn over its position
				// instead.
				if (clickMarker != null) {
					showLastOverlayInClick(clickMarker);
				}
				clickMarker = marker;
				hideMidMarker(marker);
				showOverlayInClick(marker);
				mMarkerLy.setVisibility(View.VISIBLE);
				return true;
			}

		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			// Tapping empty map hides the detail panel and leaves the markers as they are.
			@Override
			public void onMapClick(LatLng arg0) {
				mMarkerLy.setVisibility(View.GONE);
			}
		});


		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			private LatLng resLoca;

			@Override
			public void onGetReverseGeoCodeResult(
					ReverseGeoCodeResult arg0) {

			}

			// Recentres the map on the geocoded location without changing the zoom, and logs the
			// address and coordinates.
			@Override
			public void onGetGeoCodeResult(GeoCodeResult res) {
				resLoca = res.getLocation();
				Log.e("tag", res.getAddress());
				Log.e("tag", resLoca.latitude + "---" + resLoca.longitude);
				mBaiduMap
						.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(
								resLoca.latitude, resLoca.longitude)));
			}
		});
		// Draws the plain markers right away; on this first call addMarker also centres the map on
		// the last item of bList.
		addMarker(bList);
		return view;
	}

	/**
	 * Hides the tapped marker so the red bubble drawn over it is the only one visible there.
	 */
	protected void hideMidMarker(Marker marker) {
		marker.setVisible(false);
	}

	/**
	 * Fills the detail panel from the marker's "info" extra and adds a green bubble at that item's
	 * position. Every marker this class adds carries that extra, so a later tap on any of them
	 * works the same way.
	 */
	protected void showLastOverlayInClick(Marker marker) {

		Bundle extraInfo = marker.getExtraInfo();
		Info info = (Info) extraInfo.getSerializable("info");
		ImageView info_img = (ImageView) mMarkerLy.findViewById(R.id.info_img);
		TextView info_name = (TextView) mMarkerLy.findViewById(R.id.info_name);
		TextView info_price = (TextView) mMarkerLy
				.findViewById(R.id.info_price);
		RelativeLayout info_del = (RelativeLayout) mMarkerLy
				.findViewById(R.id.info_del);
		info_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mMarkerLy.setVisibility(View.GONE);
			}
		});
		TextView info_one = (TextView) mMarkerLy.findViewById(R.id.info_one);
		TextView info_two = (TextView) mMarkerLy.findViewById(R.id.info_two);
		info_img.setImageResource(info.getImgId());
		info_name.setText(info.getName());
		info_price.setText(info.getPrice());
		info_one.setText(info.getOne() + "");
		info_two.setText(info.getTwo() + "");
		TextView tv = new TextView(getActivity());
		tv.setBackgroundResource(R.drawable.map_marker_green);
		tv.setGravity(Gravity.CENTER);
		// The larger bottom padding keeps the text in the upper part of the bubble background.
		tv.setPadding(20, 15, 20, 50);
		tv.setText(info.getType() + "\n" + "￥" + info.getPrice());
		tv.setTextColor(Color.parseColor("#ffffff"));
		BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(tv));
		LatLng latLng = new LatLng(info.getLatitude(),info.getLongitude());
		// Converting to a screen point and back gives the same position, up to pixel rounding.
		Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
		LatLng ll = mBaiduMap.getProjection().fromScreenLocation(p);
		MarkerOptions options = new MarkerOptions().icon(bd).position(ll);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		options.extraInfo(bundle);
		mBaiduMap.addOverlay(options);

	}

	/**
	 * Works like showLastOverlayInClick, but the bubble uses the red background to mark the
	 * selected item.
	 */
	protected void showOverlayInClick(Marker marker) {
		Bundle extraInfo = marker.getExtraInfo();
		Info info = (Info) extraInfo.getSerializable("info");
		ImageView info_img = (ImageView) mMarkerLy.findViewById(R.id.info_img);
		TextView info_name = (TextView) mMarkerLy.findViewById(R.id.info_name);
		TextView info_price = (TextView) mMarkerLy
				.findViewById(R.id.info_price);
		RelativeLayout info_del = (RelativeLayout) mMarkerLy
				.findViewById(R.id.info_del);
		info_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mMarkerLy.setVisibility(View.GONE);
			}
		});
		TextView info_one = (TextView) mMarkerLy.findViewById(R.id.info_one);
		TextView info_two = (TextView) mMarkerLy.findViewById(R.id.info_two);
		info_img.setImageResource(info.getImgId());
		info_name.setText(info.getName());
		info_price.setText(info.getPrice());
		info_one.setText(info.getOne() + "");
		info_two.setText(info.getTwo() + "");
		TextView tv = new TextView(getActivity());
		tv.setBackgroundResource(R.drawable.map_marker_red);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(20, 15, 20, 50);
		tv.setText(info.getType() + "\n" + "￥" + info.getPrice());
		tv.setTextColor(Color.parseColor("#ffffff"));
		BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(tv));
		LatLng latLng = new LatLng(info.getLatitude(),info.getLongitude());
		Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
		LatLng ll = mBaiduMap.getProjection().fromScreenLocation(p);
		MarkerOptions options = new MarkerOptions().icon(bd).position(ll);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		options.extraInfo(bundle);
		mBaiduMap.addOverlay(options);

	}

	/**
	 * Clears every overlay first, then adds one icon marker per item at zIndex 5 with the item
	 * stored under "info". The list must be non-empty on the first call, since latLng otherwise
	 * stays null when it is used to centre the map.
	 */
	private void addMarker(List<Info> bList2) {
		mBaiduMap.clear();
		LatLng latLng = null;
		Marker marker = null;
		OverlayOptions options;
		for (Info info : bList2) {
			latLng = new LatLng(info.getLatitude(), info.getLongitude());
			options = new MarkerOptions().position(latLng).icon(mMarker)
					.zIndex(5);
			marker = (Marker) mBaiduMap.addOverlay(options);
			Bundle arg0 = new Bundle();
			arg0.putSerializable("info", info);
			marker.setExtraInfo(arg0);
		}

		// Only the first call moves the map, to the last item added; later calls leave the view
		// where the user put it.
		if (first) {
			first = false;
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.setMapStatus(msu);
		}
	}

	/**
	 * Draws bubbles for the first min(size, 10) items in list order; with 14 items in view,
	 * indices 0 to 9 are drawn and 10 to 13 are skipped. Each pass also rewrites the detail panel,
	 * so it ends up holding the last item drawn, though its visibility is not changed.
	 */
	protected void showInOverlay(ArrayList<Info> list) {
		for (int i = 0; i < (list.size() < 10 ? list.size() : 10); i++) {
			Info info = list.get(i);
			ImageView info_img = (ImageView) mMarkerLy
					.findViewById(R.id.info_img);
			TextView info_name = (TextView) mMarkerLy
					.findViewById(R.id.info_name);
			TextView info_price = (TextView) mMarkerLy
					.findViewById(R.id.info_price);
			RelativeLayout info_del = (RelativeLayout) mMarkerLy
					.findViewById(R.id.info_del);
			info_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mMarkerLy.setVisibility(View.GONE);
				}
			});
			TextView info_one = (TextView) mMarkerLy
					.findViewById(R.id.info_one);
			TextView info_two = (TextView) mMarkerLy
					.findViewById(R.id.info_two);
			info_img.setImageResource(info.getImgId());
			info_name.setText(info.getName());
			info_price.setText(info.getPrice());
			info_one.setText(info.getOne() + "");
			info_two.setText(info.getTwo() + "");
			TextView tv = new TextView(getActivity());
			tv.setBackgroundResource(R.drawable.map_marker_green);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(20, 15, 20, 50);
			tv.setText(info.getType() + "\n" + "￥" + info.getPrice());
			tv.setTextColor(Color.parseColor("#ffffff"));
			BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getBitmapFromView(tv));
			LatLng latLng = new LatLng(info.getLatitude(),info.getLongitude());
			Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
			LatLng ll = mBaiduMap.getProjection().fromScreenLocation(p);
			MarkerOptions options = new MarkerOptions().icon(bd).position(ll);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			options.extraInfo(bundle);
			mBaiduMap.addOverlay(options);

		}
	}

	/**
	 * Renders a view that is not attached to any window into a bitmap used as a marker icon.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Drops any old cache so the bitmap reflects the current content.
		view.destroyDrawingCache();
		// UNSPECIFIED specs let the view take its natural size from its text and padding, and
		// layout then applies that size, since the drawing cache needs a laid-out view.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache(true);
		return bitmap;
	}

	/**
	 * Stores in ll and llr the coordinates under the display's top-left and bottom-right pixels,
	 * using the full display size from DisplayMetrics rather than the map view's own size.
	 */
	public void getLatLngBounds() {
		WindowManager wm = getActivity()
				.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		Point pt = new Point();
		pt.x = 0;
		pt.y = 0;
		ll = mBaiduMap.getProjection().fromScreenLocation(pt);
		Point ptr = new Point();
		ptr.x = width;
		ptr.y = height;
		llr = mBaiduMap.getProjection().fromScreenLocation(ptr);

	}

	/**
	 * Each tab opens its screen with its own request code (66, 67 or 68), which onActivityResult
	 * matches together with a result code.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_my_houseType:
				Intent houseIntent = new Intent(getActivity(), FilterActivity.class);
				houseIntent.putExtra("CP1", cp1);
				houseIntent.putExtra("CP2", cp2);
				startActivityForResult(houseIntent, 66);
				break;
			case R.id.btn_my_position:
				Intent cityIntent = new Intent(getActivity(), SearchFuzzyActivity.class);
				cityIntent.putExtra("cityCode", citycode);
				cityIntent.putExtra("choose", choose);
				startActivityForResult(cityIntent, 67);
				break;
			case R.id.btn_my_price:
				Intent priceIntent = new Intent(getActivity(), PriceActivity.class);
				startActivityForResult(priceIntent, 68);
				// Applies the push-up and push-down animation to the price screen's opening
				// transition.
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.push_down_out);
				break;
			default:
				break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and its matching result code (88, 89 or 90) must hold; data is
		// read without a null check, so a matching result must carry an Intent.
		if ((requestCode == 66) & (resultCode == 88)) {

			Toast.makeText(getActivity(),
					data.getStringExtra("CP1") + "---" + data.getStringExtra("CP2"),
					Toast.LENGTH_SHORT).show();


			mMarkerLy.setVisibility(View.GONE);


			mBaiduMap.clear();
			mList.clear();

			// Here the first six entries become plain icons and the entries from index 6 on are
			// bubble candidates; the next pan or zoom end redraws from aList and bList with the
			// split back at 8.
			addMarker(Info.infos.subList(0, 6));
			for (Info f : Info.infos.subList(6, Info.infos.size())) {
				getLatLngBounds();
				if (llr.latitude < f.getLatitude()
						&& f.getLatitude() < ll.latitude) {
					if (ll.longitude < f.getLongitude()
							&& f.getLongitude() < llr.longitude) {
						mList.add(f);
					}
				}
			}
			showInOverlay(mList);
		}else if((requestCode == 67) & (resultCode == 89)){

			choose = data.getStringExtra("choose");
			Toast.makeText(getActivity(), data.getStringExtra("area"), Toast.LENGTH_SHORT).show();


			mMarkerLy.setVisibility(View.GONE);
			mBaiduMap.clear();
			mList.clear();

			// Same redraw with the split at index 7.
			addMarker(Info.infos.subList(0, 7));
			for (Info f : Info.infos.subList(7, Info.infos.size())) {
				getLatLngBounds();
				if (llr.latitude < f.getLatitude()
						&& f.getLatitude() < ll.latitude) {
					if (ll.longitude < f.getLongitude()
							&& f.getLongitude() < llr.longitude) {
						mList.add(f);
					}
				}
			}
			showInOverlay(mList);
		}else if((requestCode == 68) & (resultCode == 90)){
			// Missing PRICEMIN and PRICEMAX extras show as 0 and 7 in the toast.
			Toast.makeText(getActivity(),
					data.getIntExtra("PRICEMIN", 0)+"---"+data.getIntExtra("PRICEMAX", 7)+"---"+data.getStringExtra("PRICESTART")+"---"+data.getStringExtra("PRICEEND") ,
					Toast.LENGTH_SHORT).show();


			mMarkerLy.setVisibility(View.GONE);
			mBaiduMap.clear();
			mList.clear();

			// Same redraw with the split at index 8.
			addMarker(Info.infos.subList(0, 8));
			for (Info f : Info.infos.subList(8, Info.infos.size())) {
				getLatLngBounds();
				if (llr.latitude < f.getLatitude()
						&& f.getLatitude() < ll.latitude) {
					if (ll.longitude < f.getLongitude()
							&& f.getLongitude() < llr.longitude) {
						mList.add(f);
					}
				}
			}
			showInOverlay(mList);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The MapView releases its resources here, before the location client is stopped.
		mMap.onDestroy();
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMap = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView is told of each resume and pause so its rendering follows the fragment's
		// lifecycle.
		mMap.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMap.onPause();
	}

	/**
	 * Puts each location fix on the map's my-location layer and stops mLocClient afterwards, so
	 * each start of the client yields one fix.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMap == null)
				return;
			// Accuracy comes from the fix's radius, while the direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix centres the map, at zoom 18.
			if(isFirstLoc){
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
			mLocClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}


}
