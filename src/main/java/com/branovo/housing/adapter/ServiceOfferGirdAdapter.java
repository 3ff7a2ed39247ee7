/*
 * Shows a grid of service names. Each cell inflates adapter_service_offer_item only when no
 * recycled view is offered, and on every call it rewrites just the name text. The number and order
 * of cells follow the string list passed in.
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
 * 房间提供的服务网格，每格一个服务名称。
 */
public class ServiceOfferGirdAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, so edits to it reach the grid only when the grid
	 * queries the adapter again, for example after notifyDataSetChanged.
	 */
	private ArrayList<String> list;

	public ServiceOfferGirdAdapter(Context context, ArrayList<String> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_service_offer_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_service_offer_name);
		name.setText(list.get(position));
		return convertView;
	}
}
