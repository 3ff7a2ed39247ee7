/*
 * Shows chosen feature orders, one row per title. Each row combines four parallel lists given to
 * the constructor with the shared BaseApplication.cusNum and cusDate lists, all read by the same
 * position. A row whose person count is nonzero gets an active button. Clicking it posts a message
 * with what = 1 and the row index under "INDEX" to the handler, then disables the button until the
 * row is bound again.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.widget.MyButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeatureOrderAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	/**
	 * One holder field is shared by all getView calls and is overwritten on each one; it only
	 * points at the row currently being bound.
	 */
	private ViewHolder holder=null;
	private ArrayList<String> titleList;
	private ArrayList<String> imageList;
	private ArrayList<Integer> priceList;
	private ArrayList<String> unitList;
	
	public FeatureOrderAdapter(Context context,Handler handler,ArrayList<String> titleList,ArrayList<String> imageList,ArrayList<Integer> priceList,ArrayList<String> unitList)
	{
		this.context=context;
		this.handler=handler;
		this.titleList=titleList;
		this.imageList=imageList;
		this.priceList=priceList;
		this.unitList=unitList;
	}
	
	@Override
	public int getCount() {
		// The row count comes from titleList, so the image, price and unit lists and
		// BaseApplication's lists need at least as many entries.
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem reads BaseApplication.groupList, not titleList.
		return BaseApplication.groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.order_expandview_group, null);
			holder.iv_order_fs=(ImageView)convertView.findViewById(R.id.iv_order_fs);
			holder.tv_title_fealist=(TextView)convertView.findViewById(R.id.tv_title_fealist);
			holder.tv_group_per_price=(TextView)convertView.findViewById(R.id.tv_group_per_price1);
			holder.tv_personNum=(TextView)convertView.findViewById(R.id.tv_personNum);
			holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_group_per_unit=(TextView)convertView.findViewById(R.id.tv_group_per_unit);
			holder.bt_order_chosed=(MyButton)convertView.findViewById(R.id.bt_order_chosed);
			// The button starts unclickable and is enabled only in the nonzero-count branch below.
			holder.bt_order_chosed.setClickable(false);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder) convertView.getTag();
		}
	
		// When groupList is null, the image and texts are left unbound, but the button state below
		// still reads cusNum.
		if(BaseApplication.groupList!=null)
		{
			Picasso.with(context).load(imageList.get(position)).
			placeholder(R.drawable.abc_default)
			.error(R.drawable.abc_error)
			.into(holder.iv_order_fs);

			holder.tv_title_fealist.setText(titleList.get(position));
			holder.tv_group_per_price.setText(priceList.get(position)+"");
			holder.tv_personNum.setText("人数："+BaseApplication.cusNum.get(position)+"人");
			holder.tv_date.setText("日期："+BaseApplication.cusDate.get(position));
			// A null or empty unit falls back to the per-person suffix; otherwise the suffix is a
			// slash followed by the unit.
			if(unitList.get(position)==null||"".equals(unitList.get(position)))
				holder.tv_group_per_unit.setText("/人");
			else
				holder.tv_group_per_unit.setText("/"+unitList.get(position));
		}
		// Stores the row position on the button, so the click listener can tell which row was
		// tapped.
		holder.bt_order_chosed.setIndex(position);
		if(BaseApplication.cusNum.get(position)!=0){
			// Each new MyOnClickListener starts with instance null, so getInstance creates another
			// listener, and that one is attached; mc only serves to reach it.
			MyOnClickListener mc = new MyOnClickListener();
			holder.bt_order_chosed.setBackgroundResource(R.drawable.feature_chosed);
			holder.bt_order_chosed.setClickable(true);
			holder.bt_order_chosed.setOnClickListener(mc.getInstance());
		}else {
			holder.bt_order_chosed.setBackgroundResource(R.color.transparent);
		}
	
		return convertView;
	}
	
	static class ViewHolder
	{
		ImageView iv_order_fs;
		TextView tv_title_fealist;
		TextView tv_group_per_price;
		TextView tv_personNum;
		TextView tv_date;
		TextView tv_group_per_unit;
		MyButton bt_order_chosed;
	}
	
	
	/**
	 * Inner class, so onClick posts to the enclosing adapter's handler.
	 */
	class MyOnClickListener implements View.OnClickListener
	{
		private MyOnClickListener(){}
		
		private MyOnClickListener instance=null;
		
		public MyOnClickListener getInstance()
		{
			if(instance==null)
			{
				instance=new MyOnClickListener();
			}
			return instance;
		}
		
		@Override
		public void onClick(View v) {
			// The view must be a MyButton; the index is the one set by setIndex in getView.
			int index=((MyButton) v).getIndex();
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putInt("INDEX", index);
			msg.setData(bundle);
			msg.what=1;
			handler.sendMessage(msg);
			// Blocks repeat taps; the button becomes clickable again only when getView rebinds the
			// row with a nonzero count.
			v.setClickable(false);
		}
		
	}
}
