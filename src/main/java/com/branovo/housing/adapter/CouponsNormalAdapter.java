/*
 * Fills item_couponslist rows from a list of RVouchersDtosResp, one coupon per row. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. It first picks the background and the
 * colours of six text views from the coupon's status, then writes the coupon value and the date
 * part of its end time.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.RVouchersDtosResp;

import java.util.ArrayList;

public class CouponsNormalAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RVouchersDtosResp> rVouchersDtosList;

	public CouponsNormalAdapter(Context context,
			ArrayList<RVouchersDtosResp> rVouchersDtosList) {
		super();
		this.context = context;
		this.rVouchersDtosList = rVouchersDtosList;
	}

	/**
	 * Leaves context and the list null, so getCount and getView only work after the two-argument
	 * constructor.
	 */
	public CouponsNormalAdapter() {
		super();
	}

	@Override
	public int getCount() {
		return rVouchersDtosList.size();
	}

	@Override
	public Object getItem(int position) {
		return rVouchersDtosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_couponslist, null);
			holder.ll_couponslist_item=(LinearLayout) convertView.findViewById(R.id.ll_couponslist_item);
			holder.tv_jine=(TextView) convertView.findViewById(R.id.tv_jine);
			holder.tv_qian=(TextView) convertView.findViewById(R.id.tv_qian);
			holder.tv_couponmoney=(TextView) convertView.findViewById(R.id.tv_couponmoney);
			holder.tv_youxiaoqi=(TextView) convertView.findViewById(R.id.tv_youxiaoqi);
			holder.tv_jiezhi=(TextView) convertView.findViewById(R.id.tv_jiezhi);
			holder.tv_coupontime=(TextView) convertView.findViewById(R.id.tv_coupontime);
			convertView.setTag(holder);
		}else {
			holder =(ViewHolder) convertView.getTag(); 
		}
		//按状态切换背景与文字颜色
		if(rVouchersDtosList.get(position).getStatus()==1) {
			holder.ll_couponslist_item.setBackgroundResource(R.drawable.coupon_normal);
			holder.tv_jine.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_qian.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_couponmoney.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_youxiaoqi.setTextColor(context.getResources().getColor(R.color.text_not_selected));
			holder.tv_jiezhi.setTextColor(context.getResources().getColor(R.color.text_not_selected));
			holder.tv_coupontime.setTextColor(context.getResources().getColor(R.color.text_not_selected));
		}else if(rVouchersDtosList.get(position).getStatus()==2){
			holder.ll_couponslist_item.setBackgroundResource(R.drawable.coupon_lock);
			holder.tv_jine.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_qian.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_couponmoney.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_youxiaoqi.setTextColor(context.getResources().getColor(R.color.text_not_selected));
			holder.tv_jiezhi.setTextColor(context.getResources().getColor(R.color.text_not_selected));
			holder.tv_coupontime.setTextColor(context.getResources().getColor(R.color.text_not_selected));
		}else if(rVouchersDtosList.get(position).getStatus()==3){
			holder.ll_couponslist_item.setBackgroundResource(R.drawable.coupon_used);
			holder.tv_jine.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_qian.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_couponmoney.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_youxiaoqi.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_jiezhi.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_coupontime.setTextColor(context.getResources().getColor(R.color.line_gray));
		}else if(rVouchersDtosList.get(position).getStatus()==4){
			holder.ll_couponslist_item.setBackgroundResource(R.drawable.coupon_outdate);
			holder.tv_jine.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_qian.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_couponmoney.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_youxiaoqi.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_jiezhi.setTextColor(context.getResources().getColor(R.color.line_gray));
			holder.tv_coupontime.setTextColor(context.getResources().getColor(R.color.line_gray));
		}else if(rVouchersDtosList.get(position).getStatus()==5){
			holder.ll_couponslist_item.setBackgroundResource(R.drawable.coupon_using);
			holder.tv_jine.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_qian.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_couponmoney.setTextColor(context.getResources().getColor(R.color.bg_color_title));
			holder.tv_youxiaoqi.setTextColor(context.getResources().getColor(R.color.text_not_selected));
			holder.tv_jiezhi.setTextColor(context.getResources().getColor(R.color.text_not_selected));
			holder.tv_coupontime.setTextColor(context.getResources().getColor(R.color.text_not_selected));
		}
		// Keeps only the text before the first space, so an end time with a date part, a space and
		// a time part shows just the date. The string must contain a space: with none, indexOf
		// returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
		String timeString=rVouchersDtosList.get(position).getVouchersEnd();
		timeString=timeString.substring(0,timeString.indexOf(" "));
		// Appending "" turns the value into text. A bare int passed here would pick the setText
		// overload that treats it as a string resource id.
		holder.tv_couponmoney.setText(rVouchersDtosList.get(position).getVouchersValue()+"");
		holder.tv_coupontime.setText(timeString);
		return convertView;
	}
	static class ViewHolder {
		private LinearLayout ll_couponslist_item;
		private TextView tv_jine;
		private TextView tv_qian;
		private TextView tv_couponmoney;
		private TextView tv_youxiaoqi;
		private TextView tv_jiezhi;
		private TextView tv_coupontime;
	}
}
