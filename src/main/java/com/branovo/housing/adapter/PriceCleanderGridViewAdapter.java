/*
 * Fills one month of a price calendar, with one cell per list element; null elements become blank
 * cells. For a day it shows the day of the month, the price (specialprice when present, otherwise
 * rulePrice) and the rooms left, or a full-house label.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.PriceCleanderItemResp;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 价格日历的一个月：每格一天，显示日期、当天价格（有特价用特价）和剩余房间数；
 * 列表开头的 null 是月初前的空格。
 */
public class PriceCleanderGridViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PriceCleanderItemResp> list;

	public PriceCleanderGridViewAdapter(Context context, ArrayList<PriceCleanderItemResp> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_price_cleander_item, parent, false);
		}
		TextView day = (TextView) convertView.findViewById(R.id.tv_price_cleander_day);
		TextView price = (TextView) convertView.findViewById(R.id.tv_price_cleander_price);
		TextView nums = (TextView) convertView.findViewById(R.id.tv_price_cleander_nums);
		PriceCleanderItemResp item = list.get(position);
		// All three texts are cleared, because a recycled cell may still carry an earlier day's
		// values.
		if (item == null) {
			day.setText("");
			price.setText("");
			nums.setText("");
			return convertView;
		}
		// Reads characters 8–9 of ruleTime as the day, and parseInt drops a leading zero, so "05"
		// shows as "5". A ruleTime shorter than 10 characters throws here.
		day.setText(item.getRuleTime() != null ? String.valueOf(Integer.parseInt(item.getRuleTime().substring(8, 10))) : "");
		BigDecimal dayPrice = item.getSpecialprice() != null ? item.getSpecialprice() : item.getRulePrice();
		// stripTrailingZeros with toPlainString turns 199.00 into "199", and 150.00 into "150"
		// rather than "1.5E+2".
		price.setText(dayPrice != null ? "￥" + dayPrice.stripTrailingZeros().toPlainString() : "");
		// null leaves the cell blank; a positive count such as 3 shows "剩3间"; zero or less shows
		// "满房".
		if (item.getNums() == null) {
			nums.setText("");
		} else if (item.getNums() > 0) {
			nums.setText("剩" + item.getNums() + "间");
		} else {
			nums.setText("满房");
		}
		return convertView;
	}
}
