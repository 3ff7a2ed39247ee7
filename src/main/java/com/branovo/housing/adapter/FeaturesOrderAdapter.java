/*
 * Shows feature order rows, each with a checkbox, title, price, date button, count and cut/add
 * buttons, all read from parallel lists by position. Every user action becomes a Message sent to
 * the handler given to the constructor. Add sends what 1 with INDEX and NUM; cut sends what 2 with
 * INDEX2 and NUM2; the checkbox sends what 3 with INDEX3; the title sends what 4 with INDEX4; the
 * calendar button sends what 5 with INDEX5. The checkbox listener is the only one that writes to a
 * list: it records the checked state in checkBoxList. The cut and add listeners report the row's
 * current count from numList without changing it.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.widget.MyButton;

import java.util.ArrayList;

public class FeaturesOrderAdapter extends BaseAdapter {
	/**
	 * All six lists are indexed by the same row position; titleList sets the row count.
	 */
	private ArrayList<Boolean> checkBoxList;
	private ArrayList<String> titleList;
	private ArrayList<Integer> priceList;
	private ArrayList<String> companyList;
	private ArrayList<String> calenList;
	private ArrayList<Integer> numList;
	private ViewHolder holder = null;
	private Context context;
	private Handler handler;
	/**
	 * msg and bundle are shared by every listener and replaced on each click; they only hold the
	 * message being built.
	 */
	private Message msg;
	private Bundle bundle;

	public FeaturesOrderAdapter(Context context,
			ArrayList<Boolean> checkBoxList, ArrayList<String> titleList,
			ArrayList<Integer> priceList, ArrayList<String> companyList,
			ArrayList<String> calenList, ArrayList<Integer> numList,
			Handler handler) {
		this.context = context;
		this.checkBoxList = checkBoxList;
		this.titleList = titleList;
		this.priceList = priceList;
		this.companyList = companyList;
		this.calenList = calenList;
		this.numList = numList;
		this.handler = handler;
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
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.feature_order_item, null);
			holder.cb_sellect = (CheckBox) convertView
					.findViewById(R.id.cb_sellect);
			holder.tv_orderfeature_title = (TextView) convertView
					.findViewById(R.id.tv_orderfeature_title);
			holder.tv_orderfeature_price = (TextView) convertView
					.findViewById(R.id.tv_orderfeature_price);
			holder.tv_orderfeature_sumroom = (TextView) convertView
					.findViewById(R.id.tv_orderfeature_sumroom);
			holder.bt_orderfeature_calendar=(Button)convertView.findViewById(R.id.bt_orderfeature_calendar);
			holder.ib_orderfeature_cut = (MyButton) convertView
					.findViewById(R.id.ib_orderfeature_cut);
			holder.ib_orderfeature_add = (MyButton) convertView
					.findViewById(R.id.ib_orderfeature_add);
			// These three listeners are attached once per inflated view and read the row from the
			// view's tag, which is reset on every bind below, so a reused view reports its current
			// row.
			holder.tv_orderfeature_title
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int index4 = (Integer) v.getTag();
							msg = new Message();
							bundle = new Bundle();
							bundle.putInt("INDEX4", index4);
							msg.setData(bundle);
							msg.what = 4;
							handler.sendMessage(msg);
						}
					});
			holder.cb_sellect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index3 = (Integer) v.getTag();
					CheckBox cb = (CheckBox) v;
					// Stores the new checked state before notifying the handler, so getView
					// restores it when the row is recycled.
					checkBoxList.set(index3, cb.isChecked());
					msg = new Message();
					bundle = new Bundle();
					bundle.putInt("INDEX3", index3);
					msg.setData(bundle);
					msg.what = 3;
					handler.sendMessage(msg);
				}
			});
			holder.bt_orderfeature_calendar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index5=(Integer)v.getTag();
					msg = new Message();
					bundle = new Bundle();
					bundle.putInt("INDEX5", index5);
					msg.setData(bundle);
					msg.what = 5;
					handler.sendMessage(msg);
				}
			});
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The tags and indexes must be refreshed on each bind, or clicks on a reused view would
		// report the row it was first built for.
		holder.tv_orderfeature_title.setTag(position);
		holder.cb_sellect.setTag(position);
		holder.bt_orderfeature_calendar.setTag(position);
		holder.ib_orderfeature_cut.setIndex(position);
		// A new cut listener and a new add listener are created on every bind; getInstance returns
		// a fresh inner instance from each.
		CutButtonClickListener cbc = new CutButtonClickListener();
		holder.ib_orderfeature_cut.setOnClickListener(cbc.getInstance());
		holder.ib_orderfeature_add.setIndex(position);
		AddButtonClickListener mb = new AddButtonClickListener();
		holder.ib_orderfeature_add.setOnClickListener(mb.getInstance());
		// The checkbox state is set from checkBoxList every time, because a reused view still
		// carries the previous row's check.
		holder.cb_sellect.setChecked(checkBoxList.get(position));
		holder.tv_orderfeature_title.setText(titleList.get(position));
		// The Integer price is unboxed and compared with 6.0: a price of 5 shows the not-supported
		// text, while 6 shows "￥6/" plus the company entry.
		if (priceList.get(position) < 6.0){		
			holder.tv_orderfeature_price.setText("暂不支持此服务");
		}
		else{
			holder.tv_orderfeature_price.setText("￥"+priceList.get(position)+"/"+companyList.get(position));
		}
		String date=calenList.get(position);
		Log.e("shuzu=", date);
		// pad month and day to two digits
		String[] dd=date.split("-");
		if(dd[1].length()==2&&dd[2].length()==2){
			holder.bt_orderfeature_calendar.setText(calenList.get(position));
		}
		else if(dd[1].length()<2||dd[2].length()<2){
			if(dd[1].length()<2&&dd[2].length()==2){
				holder.bt_orderfeature_calendar.setText(dd[0]+"-"+"0"+dd[1]+"-"+dd[2]);
			}
			else if(dd[1].length()==2&&dd[2].length()<2){
				holder.bt_orderfeature_calendar.setText(dd[0]+"-"+dd[1]+"-"+"0"+dd[2]);
			}
			else
				holder.bt_orderfeature_calendar.setText(dd[0]+"-"+"0"+dd[1]+"-"+"0"+dd[2]);
		}
		// Concatenating with an empty string makes setText show the count as text.
		holder.tv_orderfeature_sumroom.setText(numList.get(position) + "");
		
		
		
		return convertView;
	}

	/**
	 * Inner class, so onClick reads numList and posts to the enclosing adapter's handler.
	 */
	class CutButtonClickListener implements View.OnClickListener {
		private CutButtonClickListener() {
		}

		private CutButtonClickListener instance = null;

		public CutButtonClickListener getInstance() {
			if (instance == null) {
				instance = new CutButtonClickListener();
			}
			return instance;
		}

		@Override
		public void onClick(View v) {
			// The index comes from setIndex in getView, so v must be the MyButton this listener
			// was attached to.
			int index = ((MyButton) v).getIndex();
			msg = new Message();
			bundle = new Bundle();
			bundle.putInt("INDEX2", index);
			bundle.putInt("NUM2", numList.get(index));
			msg.setData(bundle);
			msg.what = 2;
			handler.sendMessage(msg);
		}

	}

	class AddButtonClickListener implements View.OnClickListener {
		private AddButtonClickListener() {
		}

		private AddButtonClickListener instance = null;

		public AddButtonClickListener getInstance() {
			if (instance == null) {
				instance = new AddButtonClickListener();
			}
			return instance;
		}

		@Override
		public void onClick(View v) {
			int index = ((MyButton) v).getIndex();
			msg = new Message();
			bundle = new Bundle();
			bundle.putInt("INDEX", index);
			bundle.putInt("NUM", numList.get(index));
			msg.setData(bundle);
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}

	static class ViewHolder {

		private CheckBox cb_sellect;
		private TextView tv_orderfeature_title;
		private TextView tv_orderfeature_price;
		private TextView tv_orderfeature_sumroom;
		private Button bt_orderfeature_calendar;
		private MyButton ib_orderfeature_cut;
		private MyButton ib_orderfeature_add;
	}
}
