/*
 * Shows category titles in a horizontal strip. The row at selectIndex gets blue text and a visible
 * underline, and all other rows get dark grey text with the line hidden.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovo.housing.R;

import java.util.ArrayList;

/**
 * 特色服务分类的横向标签，选中的一项高亮。
 */
public class MyFeatureHorizontalListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> titleList;
	/**
	 * -1 matches no position, so every row is drawn unselected until setSelectIndex is called.
	 */
	private int selectIndex = -1;

	public MyFeatureHorizontalListViewAdapter(Context context, ArrayList<String> titleList) {
		this.context = context;
		this.titleList = titleList;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the strip to redraw.
	 */
	public void setSelectIndex(int index) {
		selectIndex = index;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feature_horizontal_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.tv_feature_horizontal_title);
		View line = convertView.findViewById(R.id.v_feature_horizontal_line);
		title.setText(titleList.get(position));
		boolean selected = position == selectIndex;
		// Colour and line are both set on every bind, so a recycled row does not keep an earlier
		// selection.
		title.setTextColor(selected ? Color.rgb(0x2B, 0xB1, 0xF0) : Color.rgb(0x33, 0x33, 0x33));
		line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
