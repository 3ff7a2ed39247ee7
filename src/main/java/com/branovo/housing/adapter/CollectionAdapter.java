/*
 * Lists saved listings, with each row showing a Picasso-loaded photo and a title from
 * CollectionItemResp. The adapter holds the list passed to its constructor, so changes made to
 * that list appear after notifyDataSetChanged.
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
import com.branovo.housing.model.bean.response.CollectionItemResp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 收藏的房源：图片和标题。
 */
public class CollectionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CollectionItemResp> list;

	public CollectionAdapter(Context context, ArrayList<CollectionItemResp> list) {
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
		// The position doubles as the ID, so IDs are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. With no view holder, each bind looks the two child views up
		// again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_collection_item, parent, false);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.iv_collection_photo);
		TextView title = (TextView) convertView.findViewById(R.id.tv_collection_title);
		CollectionItemResp item = list.get(position);
		// The photo is cropped to 320×160, with a placeholder shown while loading and an error
		// image shown on failure.
		Picasso.with(context).load(item.getPhotoSrc()).resize(320, 160).centerCrop()
				.placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(photo);
		title.setText(item.getTitle());
		return convertView;
	}
}
