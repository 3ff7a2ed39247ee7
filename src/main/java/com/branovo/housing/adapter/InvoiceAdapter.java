/*
 * Binds invoice items to rows that show order number, status, title and creation time, recycling
 * row views through a ViewHolder kept in each view's tag. The status code picks the label, its
 * color and which action button, if any, appears. Each button carries its row position, and a
 * click sends a Message to the caller's Handler: what 1 for the button shown at status 2, what 2
 * for the one shown at status 4, with the item's SuiId under the key SUIID. The list and Handler
 * are the caller's own objects, held by reference.
 */
package com.branovo.housing.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.InvoicesListItem;
import com.branovo.housing.widget.MyButton;

import java.util.ArrayList;

public class InvoiceAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<InvoicesListItem>list;
    private Handler handler;
    
	public InvoiceAdapter(Activity activity, ArrayList<InvoicesListItem>list,Handler handler){
		this.activity = activity;
		this.list = list;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, but getItem and getView index the list without
		// their own null check.
		return (list==null || list.isEmpty()) ? 0: list.size();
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
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated. A recycled row reuses the
		// holder from its tag, so any field not set below keeps the value from the row it showed
		// before.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_invoices, null, false);
			holder.tv_ordernumber_invoicesListItem = (TextView)convertView.findViewById(R.id.tv_ordernumber_invoicesListItem);
			holder.tv_invoiceStatus_invoicesListItem = (TextView)convertView.findViewById(R.id.tv_invoiceStatus_invoicesListItem);
			holder.tv_invoiceHead_invoicesList = (TextView) convertView.findViewById(R.id.tv_invoiceHead_invoicesList);
			holder.tv_extortDate_invoicesList = (TextView)convertView.findViewById(R.id.tv_extortDate_invoicesList);
			
			holder.relative_invoiceListClick_invoicesList = (RelativeLayout)convertView.findViewById(R.id.relative_invoiceListClick_invoicesList);	
			holder.btn_reExtort_invoicesList = (MyButton)convertView.findViewById(R.id.btn_reExtort_invoicesList);
			holder.btn_ensureReceive_invoicesList = (MyButton)convertView.findViewById(R.id.btn_ensureReceive_invoicesList);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		//判断显示哪种按钮 设置点击事件
		holder.btn_reExtort_invoicesList.setIndex(position);
		// Both buttons get the current position on every bind, so a recycled button reports its
		// current row, not its old one, when onClick reads getIndex.
		holder.btn_ensureReceive_invoicesList.setIndex(position);
		// Each bind creates new listener objects, and getInstance on a fresh object builds yet
		// another one because instance is a per-object field. Rows never share a listener, and the
		// row is identified by the button's index.
		ReExtortClickListener listener = new ReExtortClickListener();
		EnsureReceiveClickListener sListener = new EnsureReceiveClickListener();
		// A null item leaves the whole row as the recycled view last showed it.
		if (list.get(position)!=null) {	
			holder.tv_ordernumber_invoicesListItem.setText(""+list.get(position).getSoRid());
			// Statuses 0, 1 and 3 hide the button area, and 2 and 4 each show exactly one button
			// through showOneBtn. A status outside 0 to 4 changes neither the label, the color nor
			// the buttons.
			if (list.get(position).getStatus() == 0) {//等待审核
				holder.tv_invoiceStatus_invoicesListItem.setText("等待审核");
				holder.tv_invoiceStatus_invoicesListItem.setTextColor(activity.getResources().getColor(R.color.text_gray));
				holder.showOneBtn(false,null);
			}else if (list.get(position).getStatus() == 1) {//审核通过
				holder.tv_invoiceStatus_invoicesListItem.setText("审核通过");
				holder.tv_invoiceStatus_invoicesListItem.setTextColor(activity.getResources().getColor(R.color.text_orange));
				holder.showOneBtn(false,null);
			}else if (list.get(position).getStatus() == 2) {//审核失败
				holder.tv_invoiceStatus_invoicesListItem.setText("审核失败");
				holder.tv_invoiceStatus_invoicesListItem.setTextColor(activity.getResources().getColor(R.color.text_gray));
				holder.showOneBtn(true,holder.btn_reExtort_invoicesList);
				holder.btn_reExtort_invoicesList.setOnClickListener(listener.getInstance());
			}else if (list.get(position).getStatus() == 3) {//完成
				holder.tv_invoiceStatus_invoicesListItem.setText("已完成");
				holder.tv_invoiceStatus_invoicesListItem.setTextColor(activity.getResources().getColor(R.color.text_blue));
				holder.showOneBtn(false,null);
			}else if (list.get(position).getStatus() == 4) {//等待收票
				holder.tv_invoiceStatus_invoicesListItem.setText("等待收票");
				holder.tv_invoiceStatus_invoicesListItem.setTextColor(activity.getResources().getColor(R.color.text_gray));
				holder.showOneBtn(true,holder.btn_ensureReceive_invoicesList);
				holder.btn_ensureReceive_invoicesList.setOnClickListener(sListener.getInstance());
			}
			// A null title or creation time leaves the recycled row's previous text in place.
			if (list.get(position).getTitle()!=null) {
				holder.tv_invoiceHead_invoicesList.setText(list.get(position).getTitle());
			}
			if (list.get(position).getCreateTime()!=null) {
				holder.tv_extortDate_invoicesList.setText(list.get(position).getCreateTime());
			}
		}		
		return convertView;
	}
	 
	static class ViewHolder{
		private TextView tv_ordernumber_invoicesListItem;
		private TextView tv_invoiceStatus_invoicesListItem;
		private TextView tv_invoiceHead_invoicesList;
		private TextView tv_extortDate_invoicesList;

		private MyButton btn_reExtort_invoicesList,btn_ensureReceive_invoicesList;
		
		private RelativeLayout relative_invoiceListClick_invoicesList;
		
		/**
		 * With show true, v must be one of the two buttons and not null: both are hidden first,
		 * then only the one whose id matches is made visible. With show false only the container
		 * is hidden, and the buttons' own visibility is left as it was.
		 */
		public void showOneBtn(Boolean show,View v){
			if(show){
				relative_invoiceListClick_invoicesList.setVisibility(View.VISIBLE);
				btn_reExtort_invoicesList.setVisibility(View.GONE);
				btn_ensureReceive_invoicesList.setVisibility(View.GONE);
				switch(v.getId()){
					case R.id.btn_reExtort_invoicesList:
						btn_reExtort_invoicesList.setVisibility(View.VISIBLE);
						break;
					
					case R.id.btn_ensureReceive_invoicesList:
						btn_ensureReceive_invoicesList.setVisibility(View.VISIBLE);
						break;
				}
			}else{
				relative_invoiceListClick_invoicesList.setVisibility(View.GONE);
			}
		}
	}
	
	class ReExtortClickListener implements View.OnClickListener{
		private ReExtortClickListener instance = null;

		private ReExtortClickListener(){}

		public ReExtortClickListener getInstance(){
			if (instance==null) {
				instance=new ReExtortClickListener();
				return instance;
			}
			return instance;
		}
		
		@Override
		public void onClick(View v) {
			// Uses the position that getView stored on the button to look up the item, then posts
			// what 1 with its SuiId. The Handler's owner decides what the message means.
			int index = ((MyButton)v).getIndex();
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putLong("SUIID", list.get(index).getSuiId());
			msg.setData(bundle);
			msg.what=1;
			handler.sendMessage(msg);
		}
	}
	
	class EnsureReceiveClickListener  implements View.OnClickListener{
		private EnsureReceiveClickListener instance = null;

		private EnsureReceiveClickListener(){}

		public EnsureReceiveClickListener getInstance(){
			if (instance==null) {
				instance=new EnsureReceiveClickListener();
				return instance;
			}
			return instance;
		}

		@Override
		public void onClick(View v) {
			// Works like ReExtortClickListener.onClick but posts what 2, so the receiver tells the
			// two buttons apart by msg.what.
			int index = ((MyButton)v).getIndex();
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putLong("SUIID", list.get(index).getSuiId());
			msg.setData(bundle);
			msg.what=2;
			handler.sendMessage(msg);
		}
	}
}
