/*
 * Shows one row per entry of imageUrlList, reading the image URL, title, service text, price and
 * unit from five parallel lists at the same position. Every other list must therefore be at least
 * as long as imageUrlList. The image loads through Picasso, with a placeholder while loading and
 * an error drawable on failure.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainFeatureListViewAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> imageUrlList;
	private ArrayList<String> singleTitleList;
	private ArrayList<String> singleServiceList;
	private ArrayList<Integer> singlePriceList;
	private ArrayList<String> singleCompanyList;
	
	/**
	 * Leaves all five lists null, and getCount and getView read them without null checks.
	 */
	public MainFeatureListViewAdapter(Context context){
		this.context = context;
	}

	public MainFeatureListViewAdapter(Context context,ArrayList<String> imageUrlList,
			ArrayList<String> singleTitleList,ArrayList<String> singleServiceList,
			ArrayList<Integer> singlePriceList,ArrayList<String> singleCompanyList){
		this.context = context;
		this.imageUrlList = imageUrlList;
		this.singleTitleList = singleTitleList;
		this.singleServiceList = singleServiceList;
		this.singlePriceList = singlePriceList;
		this.singleCompanyList = singleCompanyList;
	}
	
	@Override
	public int getCount() {
		return imageUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated. Recycled rows reuse the
		// holder kept in their tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.featuregridview_item, null);
			holder.netImg_feature_item = (ImageView) convertView.findViewById(R.id.netImg_feature_item);
			holder.tv_service_title = (TextView) convertView.findViewById(R.id.tv_service_title);
			holder.tv_service_detailtitle = (TextView) convertView.findViewById(R.id.tv_service_detailtitle);
			holder.tv_service_price = (TextView) convertView.findViewById(R.id.tv_service_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		Picasso.with(context).load(imageUrlList.get(position)).
			placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(holder.netImg_feature_item);
		holder.tv_service_title.setText(singleTitleList.get(position));
		holder.tv_service_detailtitle.setText(singleServiceList.get(position));
		// Prices 1, 2, 3, 4 and -1 show the fixed not-supported text instead of an amount. Any
		// other value prints as currency sign, price, slash and unit: for example, price 120 with
		// unit hour gives ￥120/hour. A null price entry throws when it is unboxed for the
		// comparison.
		if(singlePriceList.get(position)!=1 && singlePriceList.get(position)!=2 
				&& singlePriceList.get(position)!=3 && singlePriceList.get(position)!=4 && singlePriceList.get(position)!=-1 && singlePriceList.get(position)!=-1){
			holder.tv_service_price.setText("￥"+String.valueOf(singlePriceList.get(position)) + "/" + singleCompanyList.get(position));
		}else{
			holder.tv_service_price.setText("暂不支持此服务");
		}
		return convertView;
	}
	
	static class ViewHolder{
		private ImageView netImg_feature_item;
		private TextView tv_service_title;
		private TextView tv_service_detailtitle;
		private TextView tv_service_price;
	}
	
}
