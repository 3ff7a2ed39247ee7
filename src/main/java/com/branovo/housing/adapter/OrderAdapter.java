/*
 * Binds orders into rows with cancel, action and delete buttons whose visibility depends on order
 * status. Taps are reported to the owning page through the supplied Handler rather than handled
 * here. The mode is fixed at construction: inside UserOrderActivity the action button requests an
 * invoice, otherwise it starts payment. Cancel and delete send the order and room IDs as longs via
 * sendIds, while the action button builds a Bundle whose key types differ by mode, so the
 * receiving handler must read them with matching getters.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.UserOrderActivity;
import com.branovo.housing.model.bean.response.OrderResp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 房源订单列表。行内按钮通过 Handler 通知页面：what=1 取消订单，what=3 删除订单（SOID、SRIRID 为 long）；
 * what=2 在“我的订单”页（UserOrderActivity）是索取发票（SOID long、TOTAL float），
 * 在“我的私房”页是去支付（SOID、TOTAL、TITLE、ORDERSTATUS 均为 String）。
 * 订单状态：1 已下单、2 已确认金额（均为待支付），3 已支付，4 已完成，5 已失效。
 */
public class OrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderResp> list;
	private Handler handler;
	/**
	 * True only when the adapter is created with a UserOrderActivity as its context; it decides
	 * both the button label and the Bundle layout.
	 */
	private boolean invoiceMode;

	public OrderAdapter(Context context, ArrayList<OrderResp> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.invoiceMode = context instanceof UserOrderActivity;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, parent, false);
			holder = new ViewHolder();
			holder.iv_order_photo = (ImageView) convertView.findViewById(R.id.iv_order_photo);
			holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
			holder.tv_order_person = (TextView) convertView.findViewById(R.id.tv_order_person);
			holder.tv_order_total = (TextView) convertView.findViewById(R.id.tv_order_total);
			holder.btn_order_cancel = (Button) convertView.findViewById(R.id.btn_order_cancel);
			holder.btn_order_action = (Button) convertView.findViewById(R.id.btn_order_action);
			holder.btn_order_delete = (Button) convertView.findViewById(R.id.btn_order_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderResp order = list.get(position);
		long status = order.getOrderStatus();
		// Statuses 1 and 2 both count as unpaid; this flag drives both the cancel button and the
		// pay button.
		boolean unpaid = status == 1 || status == 2;

		Picasso.with(context).load(order.getPhotoSrc()).resize(320, 160).centerCrop()
				.placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(holder.iv_order_photo);
		holder.tv_order_title.setText(order.getTitle());
		holder.tv_order_status.setText(statusText(status));
		holder.tv_order_date.setText(order.getStartTime() + " 至 " + order.getEndTime());
		// A missing guest name shows as empty, and a missing total shows as 0.
		holder.tv_order_person.setText("入住人：" + (order.getReserveUn() != null ? order.getReserveUn() : ""));
		holder.tv_order_total.setText("￥" + (order.getTotal() != null ? order.getTotal() : 0));

		holder.btn_order_cancel.setVisibility(unpaid ? View.VISIBLE : View.GONE);
		// Listeners are replaced on every bind and capture the final order, so a recycled row
		// always reports the order it currently shows.
		holder.btn_order_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendIds(1, order);
			}
		});

		// Delete appears only for completed (4) or expired (5) orders.
		holder.btn_order_delete.setVisibility(status == 4 || status == 5 ? View.VISIBLE : View.GONE);
		holder.btn_order_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendIds(3, order);
			}
		});

		if (invoiceMode) {
			holder.btn_order_action.setText("索取发票");
			// The invoice button appears only for paid or completed orders whose invoiceType is 0.
			holder.btn_order_action.setVisibility((status == 3 || status == 4) && order.getInvoiceType() == 0
					? View.VISIBLE : View.GONE);
		} else {
			holder.btn_order_action.setText("去支付");
			holder.btn_order_action.setVisibility(unpaid ? View.VISIBLE : View.GONE);
		}
		holder.btn_order_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				if (invoiceMode) {
					// Invoice mode sends SOID as a long and TOTAL as a float; payment mode sends
					// everything as strings, e.g. a total of 300 becomes "300".
					data.putLong("SOID", order.getSoId());
					data.putFloat("TOTAL", order.getTotal() != null ? order.getTotal() : 0);
				} else {
					data.putString("SOID", String.valueOf(order.getSoId()));
					data.putString("TOTAL", String.valueOf(order.getTotal() != null ? order.getTotal() : 0));
					data.putString("TITLE", order.getTitle());
					data.putString("ORDERSTATUS", String.valueOf(order.getOrderStatus()));
				}
				send(2, data);
			}
		});
		return convertView;
	}

	/**
	 * Any status outside 1 to 5 gives an empty label.
	 */
	private String statusText(long status) {
		switch ((int) status) {
		case 1:
		case 2:
			return "待支付";
		case 3:
			return "已支付";
		case 4:
			return "已完成";
		case 5:
			return "已失效";
		default:
			return "";
		}
	}

	/**
	 * Used for what=1 (cancel) and what=3 (delete).
	 */
	private void sendIds(int what, OrderResp order) {
		Bundle data = new Bundle();
		data.putLong("SOID", order.getSoId());
		data.putLong("SRIRID", order.getSriRid());
		send(what, data);
	}

	private void send(int what, Bundle data) {
		// obtainMessage takes a pooled Message addressed to this handler, and sendToTarget queues
		// it on the handler's thread, so the page reacts after the click returns.
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		msg.sendToTarget();
	}

	static class ViewHolder {
		private ImageView iv_order_photo;
		private TextView tv_order_title;
		private TextView tv_order_status;
		private TextView tv_order_date;
		private TextView tv_order_person;
		private TextView tv_order_total;
		private Button btn_order_cancel;
		private Button btn_order_action;
		private Button btn_order_delete;
	}
}
