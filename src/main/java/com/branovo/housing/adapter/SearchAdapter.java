/*
 * Binds house search results into rows, caching child views in a ViewHolder stored as the row's
 * tag. Each bind sets the photo, a discount badge for four exact values, the title, an info line
 * built from whichever fields are present, the score and the tags. It then sets a price chosen by
 * the discount flag, and shows rulePrice struck through when it exceeds that price. Visibility is
 * reset on every bind for recycled rows.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.HouseResp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 房源搜索结果列表：图片、标题、户型、评分、标签、价格（会员享折后价）和折扣角标。
 */
public class SearchAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HouseResp> list;
	/**
	 * When true, a positive nowPrice replaces the regular price.
	 */
	private boolean discount;

	public SearchAdapter(Context context, ArrayList<HouseResp> list, boolean discount) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_item, parent, false);
			holder = new ViewHolder();
			holder.iv_search_photo = (ImageView) convertView.findViewById(R.id.iv_search_photo);
			holder.iv_search_sale = (ImageView) convertView.findViewById(R.id.iv_search_sale);
			holder.tv_search_title = (TextView) convertView.findViewById(R.id.tv_search_title);
			holder.tv_search_info = (TextView) convertView.findViewById(R.id.tv_search_info);
			holder.tv_search_score = (TextView) convertView.findViewById(R.id.tv_search_score);
			holder.tv_search_tags = (TextView) convertView.findViewById(R.id.tv_search_tags);
			holder.tv_search_price = (TextView) convertView.findViewById(R.id.tv_search_price);
			holder.tv_search_rule_price = (TextView) convertView.findViewById(R.id.tv_search_rule_price);
			// The strike-through flag is set once when the row is created, since the holder's
			// views are reused afterwards.
			holder.tv_search_rule_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouseResp house = list.get(position);

		Picasso.with(context).load(house.getPhotoSrc()).resize(640, 320).centerCrop()
				.placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(holder.iv_search_photo);

		// Reset to visible on every bind, because a recycled row may have been hidden for an
		// earlier house.
		holder.iv_search_sale.setVisibility(View.VISIBLE);
		// Only exactly 0.6, 0.7, 0.8 or 0.9 get a badge. Anything else hides it with INVISIBLE,
		// keeping the badge's space.
		if (house.getNumDiscount() == 0.6) {
			holder.iv_search_sale.setBackgroundResource(R.drawable.iv_sale_six);
		} else if (house.getNumDiscount() == 0.7) {
			holder.iv_search_sale.setBackgroundResource(R.drawable.iv_sale_seven);
		} else if (house.getNumDiscount() == 0.8) {
			holder.iv_search_sale.setBackgroundResource(R.drawable.iv_sale_eight);
		} else if (house.getNumDiscount() == 0.9) {
			holder.iv_search_sale.setBackgroundResource(R.drawable.iv_sale_nine);
		} else {
			holder.iv_search_sale.setVisibility(View.INVISIBLE);
		}

		holder.tv_search_title.setText(house.getTitle());

		StringBuilder info = new StringBuilder();
		// Example: 2 rooms, 1 hall, 1 toilet and bestNumber 4 give "2室1厅1卫 | 宜住4人". Without a room
		// count this is just "宜住4人", with no separator.
		if (house.getHouseTypeRoom() != null) {
			info.append(house.getHouseTypeRoom()).append("室").append(house.getHouseTypeHall()).append("厅");
			if (house.houseTypeToilet != null) {
				info.append(house.houseTypeToilet).append("卫");
			}
		}
		if (house.bestNumber != null) {
			if (info.length() > 0) {
				info.append(" | ");
			}
			info.append("宜住").append(house.bestNumber).append("人");
		}
		holder.tv_search_info.setText(info);

		holder.tv_search_score.setText(house.score != null ? house.score + "分" : "");
		// Tag names are joined with two spaces; a null list leaves the field blank.
		holder.tv_search_tags.setText(house.getTypeNmes() != null ? TextUtils.join("  ", house.getTypeNmes()) : "");

		// Example: with discount on, nowPrice 250 and price 300 show "￥250"; with nowPrice 0 or
		// discount off, "￥300" is shown.
		double price = discount && house.getNowPrice() > 0 ? house.getNowPrice() : house.getPrice();
		holder.tv_search_price.setText("￥" + (int) price);
		// The comparison uses the untruncated price. Example: rulePrice 350 against 250 shows
		// "￥350" struck through, and a rulePrice at or below the price hides it.
		if (house.getRulePrice() > price) {
			holder.tv_search_rule_price.setVisibility(View.VISIBLE);
			holder.tv_search_rule_price.setText("￥" + (int) house.getRulePrice());
		} else {
			holder.tv_search_rule_price.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private ImageView iv_search_photo;
		private ImageView iv_search_sale;
		private TextView tv_search_title;
		private TextView tv_search_info;
		private TextView tv_search_score;
		private TextView tv_search_tags;
		private TextView tv_search_price;
		private TextView tv_search_rule_price;
	}
}
