/*
 * Lists optional services from four parallel lists read at the same row index. titles sets the row
 * count, so the other three lists must be at least as long. Example: price 50, unit "次" and count
 * 2 show "￥50/次" and "×2".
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
 * 订单明细里的可选服务：名称、单价/单位和数量。
 */
public class OrderDetailServiceListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> titles;
	private ArrayList<Integer> prices;
	private ArrayList<String> units;
	private ArrayList<Integer> nums;

	public OrderDetailServiceListAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> prices,
			ArrayList<String> units, ArrayList<Integer> nums) {
		this.context = context;
		this.titles = titles;
		this.prices = prices;
		this.units = units;
		this.nums = nums;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_service_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_bill_service_title)).setText(titles.get(position));
		((TextView) convertView.findViewById(R.id.tv_bill_service_price))
				.setText("￥" + prices.get(position) + "/" + units.get(position));
		((TextView) convertView.findViewById(R.id.tv_bill_service_num)).setText("×" + nums.get(position));
		return convertView;
	}
}
