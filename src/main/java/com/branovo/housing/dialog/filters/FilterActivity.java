/*
 * Lets the user pick options from two filter groups and returns the choices to the caller.
 * onCreate first parses the caller's comma-separated index strings "CP1" and "CP2" into the
 * checkedState grid. It then hands that same grid and two static label lists to FilterAdapter,
 * which changes them as the user taps. On confirm, onClick rebuilds both index strings from the
 * adapter's checked items, returns them with result code 88 and clears the label lists.
 */
package com.branovo.housing.dialog.filters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.branovo.housing.R;
import com.branovo.housing.global.AppConstants;
import com.branovo.housing.tools.ActivityBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterActivity extends Activity implements View.OnClickListener {

	private ExpandableListView eListview;
	/**
	 * Group i of the expandable list takes its header from parent_houseType[i] and its options
	 * from child_item[i], so the two arrays must have the same length.
	 */
	private String[] parent_houseType = { "户型", "房屋类型" };
	private String[][] child_item = { AppConstants.ROOMDOOR,
			AppConstants.ROOMTYPE };
	private FilterAdapter dAdapter;
	private int groupPosition;
	private int childPosition;
	private Button bg_filter_confirm;
	/**
	 * One row per group and one cell per option; the adapter holds this same array, so its taps
	 * change these values.
	 */
	private boolean[][] checkedState;
	private boolean flag;
	private StringBuffer cp1;
	private StringBuffer cp2;
	/**
	 * Static, so every instance shares these lists; the adapter fills them with the labels of
	 * checked options for the group headers.
	 */
	private static ArrayList<String> house_type_filter = new ArrayList<String>();
	private static ArrayList<String> house_modle_filter = new ArrayList<String>();

	/**
	 * Both extras must be present, since StringBuffer's constructor throws on null. For example,
	 * CP1 "0,3," splits into "0" and "3" (split drops the trailing empty piece), which set
	 * checkedState[0][0] and checkedState[0][3]. An empty string splits to a single "" and checks
	 * nothing, and an index at or past the group's option count throws.
	 */
	private void initItemState() {
		prepareData();
		Intent intent = getIntent();
		cp1 = new StringBuffer(intent.getStringExtra("CP1"));
		cp2 = new StringBuffer(intent.getStringExtra("CP2"));
		String[] c1p = cp1.toString().split(",");
		String[] c2p = cp2.toString().split(",");
		for (int i = 0; i < c1p.length; i++) {
			if ("0".equals(c1p[i])) {
				checkedState[0][0] = true;
			} else if(!"".equals(c1p[i])){
				checkedState[0][Integer.parseInt((c1p[i]))] = true;
			}
		}
		for (int i = 0; i < c2p.length; i++) {
			if ("0".equals(c2p[i])) {
				checkedState[1][0] = true;
			} else if(!"".equals(c2p[i])){
				checkedState[1][Integer.parseInt((c2p[i]))] = true;
			}
		}
	}

	/**
	 * Must run before parsing, because parsing writes into these rows; each row is sized to its
	 * group's option count.
	 */
	private void prepareData() {
		checkedState = new boolean[child_item.length][];
		for (int i = 0; i < child_item.length; i++) {
			checkedState[i] = new boolean[child_item[i].length];
			Arrays.fill(checkedState[i], false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// Runs before the adapter is built so the adapter starts from the caller's selections.
		initItemState();
		ActivityBack.getInstance(this);
		bg_filter_confirm = (Button) findViewById(R.id.bt_filter_confirm);
		bg_filter_confirm.setOnClickListener(this);
		eListview = (ExpandableListView) findViewById(R.id.divideListView);
		eListview.setGroupIndicator(null);
		eListview.setItemsCanFocus(true);
		eListview.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
		dAdapter = new FilterAdapter(parent_houseType, child_item, checkedState,
				house_type_filter, house_modle_filter, this,getIntent().getBooleanExtra("single", false));
		eListview.setAdapter(dAdapter);
		// Both position fields are still 0 at this point, so this reads whether the first option
		// of the first group starts checked.
		flag = dAdapter.getCheckedState(groupPosition, childPosition);// 组和子组初始选择状态
		eListview
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						for (int i = 0; i < dAdapter.getGroupCount(); i++) {
							if (i != groupPosition) {// 判断点击展开时是否为当前组
								eListview.collapseGroup(i);
							}
						}
					}
				});
	}
	@Override
	public void onClick(View arg0) {
		// Each checked option adds its index and a comma; options 0 and 2 of group 0 give CP1
		// "0,2,", the form initItemState parses.
		cp1 = new StringBuffer();
		cp2 = new StringBuffer();
		List<FilterAdapter.ItemInfo> checkedItems = dAdapter.getCheckedItems();
		for(FilterAdapter.ItemInfo item : checkedItems) {
			if(item.groupPosition == 0) {
				cp1.append(item.childPosition + ",");
			} else if(item.groupPosition == 1) {
				cp2.append(item.childPosition + ",");
			}
		}
		Intent intent = getIntent();
		intent.putExtra("CP1", cp1.toString());
		intent.putExtra("CP2", cp2.toString());
		// Sends back the launching intent with the two extras replaced.
		setResult(88, intent);
		// The lists are static, so clearing them keeps these choices out of the next time the
		// screen opens.
		house_type_filter.clear();
		house_modle_filter.clear();
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the flag and the two label lists are saved; checkedState is rebuilt from the intent
		// extras in onCreate.
		outState.putBoolean("checkedState", flag);
		outState.putStringArrayList("house_type_filter", house_type_filter);
		outState.putStringArrayList("house_modle_filter", house_modle_filter);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		flag = savedInstanceState.getBoolean("checkedState");
		house_type_filter = savedInstanceState
				.getStringArrayList("house_type_filter");
		house_modle_filter = savedInstanceState
				.getStringArrayList("house_modle_filter");
	}

}
