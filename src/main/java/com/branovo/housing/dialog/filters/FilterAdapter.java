/*
 * Backs the filter's expandable list: groups are filter categories, children are their options,
 * and a checkedState grid shared with FilterActivity records which options are on. Tapping an
 * option flips its cell and keeps a group's first option exclusive of the others. The tap then
 * rebuilds the two label lists and calls notifyDataSetChanged, so each header redraws with its
 * checked labels joined by commas. The flag field stays true until the first tap; while it is
 * true, drawing a header rebuilds its label list from checkedState, so the caller's preset choices
 * appear.
 */
package com.branovo.housing.dialog.filters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseExpandableListAdapter {

	private String[] parent_houseType;
	private String[][] child_item;
	private boolean[][] checkedState;
	private Context context;
	private TextView chicesContent;
	private boolean flag = true;
	private ArrayList<String> house_type_filter;
	private ArrayList<String> house_modle_filter;
	private ArrayList<ItemInfo> checkedItemList = new ArrayList<ItemInfo>();
	private boolean isSingle;

	/**
	 * The arrays and lists are stored by reference, so every change made here is visible to
	 * FilterActivity, which reads the results through getCheckedItems.
	 */
	public FilterAdapter(String[] parent_houseType, String[][] child_item,
			boolean[][] item_state, ArrayList<String> house_type_filter,
			ArrayList<String> house_modle_filter, Context context,boolean isSingle) {
		this.parent_houseType = parent_houseType;
		this.child_item = child_item;
		this.checkedState = item_state;
		this.context = context;
		this.house_type_filter = house_type_filter;
		this.house_modle_filter = house_modle_filter;
		this.isSingle=isSingle;
	}
	/**
	 * Walks the groups in order and each group's options in order, adding an ItemInfo to
	 * checkedItemList for each checked cell and returning that list.
	 */
	public List<ItemInfo> getCheckedItems() {
		for (int i = 0; i < parent_houseType.length; i++) {
			for (int j = 0; j < child_item[i].length; j++) {
				if (checkedState[i][j]) {
					checkedItemList.add(new ItemInfo(i, j,child_item[i][j]));
				}
			}
		}
		return checkedItemList;
	}

	@Override
	public int getGroupCount() {
		// In single mode only group 0 is shown, though getCheckedItems still scans every group.
		return isSingle?1:parent_houseType.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child_item[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent_houseType[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child_item[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Before the first tap, this builds the header's label list from checkedState, so options
		// checked by the caller show in the summary.
		if (flag) {
			if (groupPosition == 0) {
				house_type_filter.clear();
				for (int i = 0; i < child_item[0].length; i++) {
					if (checkedState[0][i]) {
						house_type_filter.add(child_item[0][i]);
					}
				}
			}
		}
		if (flag) {
			if (groupPosition == 1) {
				house_modle_filter.clear();
				for (int i = 0; i < child_item[1].length; i++) {
					if (checkedState[1][i]) {
						house_modle_filter.add(child_item[1][i]);
					}
				}
			}
		}
		if (convertView == null) {
			// Inflated without a parent, so the row layout's own layout parameters from XML are
			// not applied.
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.filter_group_item, null);
		}
		LinearLayout group_parentLayout = (LinearLayout) convertView
				.findViewById(R.id.group_parent);
		TextView groupText = (TextView) convertView
				.findViewById(R.id.groupTitle);
		groupText.setText(parent_houseType[groupPosition]);
		chicesContent = (TextView) convertView.findViewById(R.id.chicesContent);
		chicesContent.setEllipsize(TextUtils.TruncateAt.END);  
		chicesContent.setSingleLine(true);  
		chicesContent.setText("不限");
		// Joins the labels with commas and leaves no trailing comma; a list holding A and B gives
		// "A,B", and an empty list gives an empty string.
		StringBuffer sBuffer = new StringBuffer();
		if (groupPosition == 0) {
			for (int i = 0; i < house_type_filter.size(); i++) {
				if (i < house_type_filter.size() - 1) {
					sBuffer.append(house_type_filter.get(i) + ",");
				} else {
					sBuffer.append(house_type_filter.get(i));
				}
			}
		} else if (groupPosition == 1) {
			for (int i = 0; i < house_modle_filter.size(); i++) {
				if (i < house_modle_filter.size() - 1) {
					sBuffer.append(house_modle_filter.get(i) + ",");
				} else {
					sBuffer.append(house_modle_filter.get(i));
				}
			}
		}
		chicesContent.setText(sBuffer.toString());
		// Collapsed and expanded headers use different backgrounds.
		if (!isExpanded) {
			group_parentLayout.setBackgroundResource(R.drawable.bg_parent);
		} else {
			group_parentLayout
					.setBackgroundResource(R.drawable.bg_parent_press);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.filter_child_item, null);
			holder = new ViewHolder();
			holder.layout = (CheckableLinearLayout) convertView
					.findViewById(R.id.layout);
			holder.item = (TextView) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item.setText(child_item[groupPosition][childPosition]);
		// The context must be a FilterActivity whose layout has divideListView; otherwise this
		// cast or lookup fails.
		final ExpandableListView elistView = (ExpandableListView) ((FilterActivity) context)
				.findViewById(R.id.divideListView);
		// setItemChecked takes a flat list position, so the group and child pair is packed and
		// then mapped to its row in the visible list.
		final int position = elistView.getFlatListPosition(ExpandableListView
				.getPackedPositionForChild(groupPosition, childPosition));
		if (flag) {
			if (groupPosition == 0) {
				for (int i = 1; i < checkedState[0].length; i++) {
					checkedState[0][i] = checkedState[0][i];
					elistView.setItemChecked(position,
							((CheckableLinearLayout) convertView).isChecked());
				}
			} else if (groupPosition == 1) {
				for (int i = 1; i < checkedState[1].length; i++) {
					checkedState[1][i] = checkedState[1][i];
					elistView.setItemChecked(position,
							((CheckableLinearLayout) convertView).isChecked());
				}
			}
		}
		// Sets the row's check mark from the model, overriding whatever state a recycled view
		// carried.
		elistView.setItemChecked(position,
				checkedState[groupPosition][childPosition]);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends the initial mode; from this tap on, this handler rebuilds the label lists
				// and header draws no longer do.
				flag = false;
				((CheckableLinearLayout) v).toggle();
				// For example, with option 0 of group 0 checked, tapping option 2 clears option 0
				// and then flips option 2 on; tapping option 0 instead clears options 1 and up,
				// then flips option 0.
				if (childPosition != 0) {// 不是第一个子组，取消第一个选项
					if (groupPosition == 0) {
						checkedState[0][0] = checkedState[0][0] = false;
					} else if (groupPosition == 1) {
						checkedState[1][0] = checkedState[1][0] = false;
					}
				} else {// 点击第一个子组，取消其他选项
					if (groupPosition == 0) {
						for (int i = 1; i < child_item[0].length; i++) {
							checkedState[0][i] = checkedState[0][i] = false;
						}
					} else if (groupPosition == 1) {
						for (int i = 1; i < child_item[1].length; i++) {
							checkedState[1][i] = checkedState[1][i] = false;
						}
					}
				}
				// The flip comes after the clearing, so tapping a checked first option turns it
				// off, and tapping it when unchecked leaves it as the only option on.
				checkedState[groupPosition][childPosition] = !checkedState[groupPosition][childPosition];
				// Both lists are rebuilt whichever group was tapped, so the two header summaries
				// always match checkedState.
				house_type_filter.clear();
				for (int i = 0; i < child_item[0].length; i++) {
					if (checkedState[0][i]) {
						house_type_filter.add(child_item[0][i]);
					}
				}
				house_modle_filter.clear();
				for (int i = 0; i < child_item[1].length; i++) {
					if (checkedState[1][i]) {
						house_modle_filter.add(child_item[1][i]);
					}
				}
				elistView.setItemChecked(
						position,
						((CheckableLinearLayout) v).isChecked());
				// Redraws headers and rows so the summaries and check marks show the new state.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		CheckableLinearLayout layout;
		TextView item;
	}

	/**
	 * FilterActivity calls this once after building the adapter to record an option's starting
	 * state.
	 */
	public boolean getCheckedState(int groupPosition, int childPosition) {
		return checkedState[groupPosition][childPosition];
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Describes one checked option; FilterActivity uses groupPosition to pick the result string
	 * and childPosition as the index it writes.
	 */
	static class ItemInfo {
		int groupPosition;
		int childPosition;
		String itemContent;
		public ItemInfo(int groupPosition, int childPosition,String itemContent) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.itemContent = itemContent;
		}
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

}
