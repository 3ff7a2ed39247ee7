/*
 * Binds recommended rooms into home_list_item rows, caching child views in a ViewHolder stored as
 * the row's tag. Each bind sets the photo, the discount badge, the title, three info fragments,
 * the current price and an optional struck-through original price. Every view's visibility is set
 * on each bind, so recycled rows never keep another room's state.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.RecommendRoomsResp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页推荐房源列表（行布局 home_list_item，与首页推荐房源翻页卡片相同）。
 */
public class HomeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecommendRoomsResp> list;
	/**
	 * Set by the caller. When true, rooms whose price exceeds nowPrice also show the
	 * struck-through original price.
	 */
	private boolean discount;

	public HomeAdapter(Context context, ArrayList<RecommendRoomsResp> list, boolean discount) {
		this.context = context;
		this.list = list;
		this.discount = discount;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.home_list_item, parent, false);
			holder = new ViewHolder();
			holder.iv_picture_homeFrag = (ImageView) convertView.findViewById(R.id.iv_picture_homeFrag);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_every_night = (TextView) convertView.findViewById(R.id.tv_every_night);
			holder.tv_every_night_old = (TextView) convertView.findViewById(R.id.tv_every_night_old);
			// The strike-through flag is set once when the row is created, since the holder's
			// views are reused afterwards.
			holder.tv_every_night_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.iv_count_picc = (ImageView) convertView.findViewById(R.id.iv_count_picc);
			holder.tv_home_message1 = (TextView) convertView.findViewById(R.id.tv_home_message1);
			holder.tv_home_message2 = (TextView) convertView.findViewById(R.id.tv_home_message2);
			holder.tv_home_message3 = (TextView) convertView.findViewById(R.id.tv_home_message3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendRoomsResp room = list.get(position);

		Picasso.with(context).load(room.getRoomPhoto()).resize(640, 320).centerCrop()
				.placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(holder.iv_picture_homeFrag);

		// Reset to visible on every bind, because a recycled row may have been hidden for an
		// earlier room.
		holder.iv_count_picc.setVisibility(View.VISIBLE);
		// Only exactly 0.6, 0.7, 0.8 or 0.9 get a badge. Any other value hides it with INVISIBLE,
		// which keeps the badge's space in the layout.
		if (room.numDiscount == 0.6) {
			holder.iv_count_picc.setBackgroundResource(R.drawable.iv_sale_six);
		} else if (room.numDiscount == 0.7) {
			holder.iv_count_picc.setBackgroundResource(R.drawable.iv_sale_seven);
		} else if (room.numDiscount == 0.8) {
			holder.iv_count_picc.setBackgroundResource(R.drawable.iv_sale_eight);
		} else if (room.numDiscount == 0.9) {
			holder.iv_count_picc.setBackgroundResource(R.drawable.iv_sale_nine);
		} else {
			holder.iv_count_picc.setVisibility(View.INVISIBLE);
		}

		holder.tv_title.setText(room.getTitle());
		// Each fragment is blank when its data is missing. Example: 2 rooms and 1 toilet give
		// "2室1卫 | ", and an area of 80 gives "80平米 | ".
		holder.tv_home_message1.setText(room.getHouseTypeRoom() != null && room.getHouseTypeToilet() != null
				? room.getHouseTypeRoom() + "室" + room.getHouseTypeToilet() + "卫" + " | " : "");
		holder.tv_home_message2.setText(room.area != null ? room.area + "平米" + " | " : "");
		holder.tv_home_message3.setText(room.getBestNumber() != null ? "宜住" + room.getBestNumber() + "人" : "");

		// The price is truncated to int before the check, so any nowPrice below 1, such as 0.5,
		// shows "暂无".
		if ((int) room.getNowPrice() == 0) {
			holder.tv_every_night.setText("暂无");
		} else {
			// Example: 288.9 shows "￥288起".
			holder.tv_every_night.setText("￥" + (int) room.getNowPrice() + "起");
		}
		// Example: with discount on, price 388 and nowPrice 288 shows "￥388" struck through; with
		// discount off it is hidden.
		if (discount && room.getPrice() > room.getNowPrice()) {
			holder.tv_every_night_old.setVisibility(View.VISIBLE);
			holder.tv_every_night_old.setText("￥" + (int) room.getPrice());
		} else {
			holder.tv_every_night_old.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private ImageView iv_picture_homeFrag;
		private TextView tv_title;
		private TextView tv_every_night;
		private TextView tv_every_night_old;
		private ImageView iv_count_picc;
		private TextView tv_home_message1;
		private TextView tv_home_message2;
		private TextView tv_home_message3;
	}
}
