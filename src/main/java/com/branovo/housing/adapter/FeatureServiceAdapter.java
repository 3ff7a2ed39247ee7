/*
 * Feeds an expandable list of feature services. Each group row shows an image and a title taken
 * from parallel arrays indexed by group position. Each child row shows either the group's price or
 * its description. childString sets only how many children a group has and what getChild returns;
 * the child text never reads it.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.squareup.picasso.Picasso;

public class FeatureServiceAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * parentString, parentImages, descrip and prices are parallel by group position; childString
	 * needs one inner array per group.
	 */
	private String[] parentString;
	private String[] parentImages;
	private String[] descrip;
	private Integer[] prices;
	private String[][] childString;

	/**
	 * Leaves every array null, so getGroupCount would fail on this instance; nothing in this class
	 * fills them.
	 */
	public FeatureServiceAdapter() {

	}

	public FeatureServiceAdapter(Context context, String[] parentString,
			String[] parentImages,String[]descrip,Integer[]prices, String[][] childString) {
		this.context = context;
		this.parentString = parentString;
		this.parentImages=parentImages;
		this.descrip=descrip;
		this.prices=prices;
		this.childString = childString;

	}
	@Override
	public int getGroupCount() {
		return parentString.length;
	}
	@Override
	public int getChildrenCount(int groupPosition) {

		return childString[groupPosition].length;
	}
	@Override
	public Object getGroup(int groupPosition) {

		return parentString[groupPosition];
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childString[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are plain positions and hasStableIds reports false, so the list cannot rely on ids
		// surviving data changes.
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
		// No holder is used here; the group's child views are looked up with findViewById on every
		// bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.featureservice_groupitem, null);
		}
		//mainTitle
		LinearLayout linear_group_fertureservice=(LinearLayout) convertView.findViewById(R.id.linear_group_fertureservice);
		
		ImageView iv_group_feaservice=(ImageView)convertView.findViewById(R.id.iv_group_feaservice);
		TextView tv_group_feaservice = (TextView) convertView
				.findViewById(R.id.tv_group_feaservice);
		Picasso.with(context).load(parentImages[groupPosition]).
		placeholder(R.drawable.abc_default)
		.error(R.drawable.abc_error)
		.into(iv_group_feaservice);

		tv_group_feaservice.setText(parentString[groupPosition]);
		
		// The background follows the expanded state and is reset on every bind, so a reused view
		// cannot keep another group's state.
		if(isExpanded==false){
			linear_group_fertureservice.setBackgroundResource(R.drawable.bg_parent);
		}else{
			linear_group_fertureservice.setBackgroundResource(R.drawable.bg_parent_press);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.feature_child_item, null);
		}
		TextView tv_child_featureservice = (TextView) convertView
				.findViewById(R.id.tv_child_featureservice);
		// Children alternate by position: 0 shows the price, 1 the description, 2 the price again,
		// and so on; the even/odd test covers every non-negative position.
		if(childPosition%2==0){
			tv_child_featureservice.setText("价格："+prices[groupPosition]);
		}else if(childPosition%2==1){
			tv_child_featureservice.setText("描述："+descrip[groupPosition]);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children are not selectable, so tapping a child row does nothing.
		return false;
	}

}
