/*
 * Pages through a fixed list of ImageViews, adding each view to the pager when its page is created
 * and removing it when the page is destroyed.
 */
package com.branovo.housing.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 房屋详情顶部的图片翻页。
 */
public class HousePagerAdapter extends PagerAdapter {

	private ArrayList<ImageView> list;

	public HousePagerAdapter(ArrayList<ImageView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// matches each page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = list.get(position);
		// A view can have only one parent, so destroyItem must remove the image before the same
		// instance can be added again.
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
