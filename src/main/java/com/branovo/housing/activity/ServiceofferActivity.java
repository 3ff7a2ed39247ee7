/*
 * Shows a room's stay rules and its added services, built from the house details passed in the
 * intent under "HDR". initView fills two lists: three fixed rule strings, and service names looked
 * up in AppConstants.SERVICES by each service type. onCreate then wraps those lists in a
 * non-clickable list adapter and a grid adapter. It also stretches both views to the full height
 * of their content so that each shows all its items at once. Tapping the close image finishes the
 * activity.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.ServiceOfferGirdAdapter;
import com.branovo.housing.global.AppConstants;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.AddedServices;
import com.branovo.housing.model.bean.response.HouseDetailsResp;

import java.util.ArrayList;

/*
 * 文件名: ServiceofferActivity.java
 * 功能：显示房间的入住规则和提供的服务。
 */

public class ServiceofferActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate from the intent extra; initView dereferences it and its room details without
	 * a null check, so the extra must be present.
	 */
	private HouseDetailsResp resp;
	/**
	 * Backing list for lv_adapter; it must be filled before the height of the list view is
	 * measured.
	 */
	private ArrayList<String> rules = new ArrayList<String>();

	private ServiceOfferGirdAdapter gv_adapter;
	private ArrayAdapter<String> lv_adapter;
	private ArrayList<String> services = new ArrayList<String>();

	private ListView lv_serviceoffer_rules;
	private GridView gv_serviceoffer_services;

	private ImageView iv_serviceoffer_shutdown;
	private LinearLayout ll_server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceoffer);
		resp = (HouseDetailsResp) getIntent().getSerializableExtra("HDR");
		// initView must run before the adapters are built, since it fills rules and services,
		// which the adapters use as their data.
		initView();
		iv_serviceoffer_shutdown.setOnClickListener(this);

		lv_adapter = new ArrayAdapter<String>(this,
				R.layout.listitem_simple_txt1, R.id.tv_simple_txt1, rules) {

			// Returning false for every row makes the rules display-only, so no row can be clicked
			// or selected.
			@Override
			public boolean isEnabled(int position) {
				return false;
			}

		};
		lv_serviceoffer_rules.setAdapter(lv_adapter);
		// Called after setAdapter because the height is measured from the adapter's items; with no
		// adapter the method returns without changing anything.
		setListViewHeightBasedOnChildren(lv_serviceoffer_rules);

		gv_adapter = new ServiceOfferGirdAdapter(context, services);
		gv_serviceoffer_services.setAdapter(gv_adapter);
		setListViewHeightBasedOnChildren(gv_serviceoffer_services);
	}

	private void initView() {
		ll_server = (LinearLayout) findViewById(R.id.ll_server);
		ll_server.getBackground().setAlpha(255);
		iv_serviceoffer_shutdown = (ImageView) findViewById(R.id.iv_serviceoffer_shutdown);
		lv_serviceoffer_rules = (ListView) findViewById(R.id.lv_serviceoffer_rules);
		gv_serviceoffer_services = (GridView) findViewById(R.id.gv_serviceoffer_services);

		rules.add("* 请带好您的有效身份证件办理入住。");
		rules.add("* 请爱护房间内设施和物品。");
		rules.add("* 请勿将房间用于违法活动。");

		if (resp.getJresult().getRoomDetails().getAddedServicesDtos() == null
				|| "".equals(resp.getJresult().getRoomDetails()
						.getAddedServicesDtos())) {
			gv_serviceoffer_services.setVisibility(View.GONE);
		} else {

			for (int i = 0; i < resp.getJresult().getRoomDetails()
					.getAddedServicesDtos().size(); i++) {
				// Entries with a null service type are skipped; any other type is used directly as
				// an index into AppConstants.SERVICES.
				if (resp.getJresult().getRoomDetails().getAddedServicesDtos()
						.get(i).getServiceType() != null)
					services.add(AppConstants.SERVICES[resp.getJresult()
							.getRoomDetails().getAddedServicesDtos().get(i)
							.getServiceType()]);
			}
		}

	}

	/**
	 * Fixes the view's height so it fits every item. Each item view is built and measured without
	 * limits (measure(0, 0)) and the heights are summed. A ListView adds one divider between each
	 * pair of items, and 5 pixels are added at the end. Example: three 40px rules with a 2px
	 * divider give 120 + 2*2 + 5 = 129px.
	 */
	public void setListViewHeightBasedOnChildren(AbsListView abslistView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = abslistView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, abslistView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = abslistView.getLayoutParams();
		if (abslistView instanceof ListView) {
			params.height = totalHeight
					+ ((ListView) abslistView).getDividerHeight()
					* (listAdapter.getCount() - 1);
		}
		if (abslistView instanceof GridView) {
			// A GridView gets only the summed item heights, with no divider term.
			params.height = totalHeight;
		}
		params.height += 5;// 额外留出5像素
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		abslistView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The close image ends the activity.
		case R.id.iv_serviceoffer_shutdown:
			finish();
			break;
		}

	}

}
