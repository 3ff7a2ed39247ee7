/*
 * Lists nightly room charges from two parallel lists, using the same room count on every row. The
 * row count comes from dates, so prices must have at least as many entries or getView throws
 * IndexOutOfBoundsException. Example: price "300" with 2 rooms shows "￥300" and "×2间".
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
 * 订单明细里的房费：每晚一行，日期、单价和房间数。
 */
public class OrderDetailHouseListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Applied unchanged to every night's row.
	 */
	private int roomNum;
	private ArrayList<String> dates;
	private ArrayList<String> prices;

	public OrderDetailHouseListAdapter(Context context, int roomNum, ArrayList<String> dates, ArrayList<String> prices) {
		this.context = context;
		this.roomNum = roomNum;
		this.dates = dates;
		this.prices = prices;
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_house_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_bill_house_date)).setText(dates.get(position));
		((TextView) convertView.findViewById(R.id.tv_bill_house_price)).setText("￥" + prices.get(position));
		((TextView) convertView.findViewById(R.id.tv_bill_house_num)).setText("×" + roomNum + "间");
		return convertView;
	}
}
