/*
 * Shows past search keywords, one string per row, from the list given at construction, which the
 * adapter holds rather than copies.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovo.housing.R;

import java.util.ArrayList;

/**
 * 搜索历史列表，每行一条搜过的关键字。
 */
public class HistorySearchListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public HistorySearchListAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row only needs its text reset, since the keyword is the row's only content.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history_search_item, parent, false);
		}
		TextView keyword = (TextView) convertView.findViewById(R.id.tv_history_search);
		keyword.setText(list.get(position));
		return convertView;
	}
}
