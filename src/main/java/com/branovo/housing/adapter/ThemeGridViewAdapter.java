/*
 * Supplies a grid with one cell per recommended item, each showing a picture that Picasso loads
 * asynchronously and the item's title. getView reuses recycled cells through a ViewHolder stored
 * as the view's tag, so the two findViewById lookups run only when a cell is first inflated.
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
import com.branovo.housing.model.bean.response.recommendResp.RecommendBeanResp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ThemeGridViewAdapter extends BaseAdapter {

	private Context con;
	private ArrayList<RecommendBeanResp> themeList;

	public ThemeGridViewAdapter(){}
	
	/**
	 * The list is stored as given rather than copied, so changes made to it later appear after the
	 * grid is told its data changed.
	 */
	public ThemeGridViewAdapter(Context con, ArrayList<RecommendBeanResp> themeList){
		this.con=con;
		this.themeList=themeList;
	}
	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list was supplied; otherwise position must be within the list's
		// bounds.
		return themeList!=null?themeList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder themeHolder;
		if (convertView == null) {
			themeHolder = new ViewHolder();
			convertView = LayoutInflater.from(con).inflate(R.layout.theme_item,
					null, false);
			themeHolder.iv_theme = (ImageView) convertView
					.findViewById(R.id.iv_theme);
			themeHolder.tv_theme = (TextView) convertView
					.findViewById(R.id.tv_theme);
			convertView.setTag(themeHolder);
		} else {
			themeHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder drawable shows while the picture loads, and the error drawable replaces
		// it if loading fails; because the request targets the recycled ImageView, Picasso drops
		// any earlier request for that view.
		Picasso.with(con).load(themeList.get(position).getPicture())
				.placeholder(R.drawable.abc_default)
				.error(R.drawable.abc_error).into(themeHolder.iv_theme);
		themeHolder.tv_theme.setText(themeList.get(position).getTitle());
		return convertView;
	}

	/**
	 * Holds a cell's two child views so they are looked up once per inflated view.
	 */
	static class ViewHolder {
		private ImageView iv_theme;
		private TextView tv_theme;
	}

}
