/*
 * Feeds a pager with fragments from a list the caller passes in. A null or empty list gives zero
 * pages, and reporting every item as POSITION_NONE makes the pager drop and re-add each page
 * whenever notifyDataSetChanged is called.
 */
package com.branovo.housing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branovo.housing.fragment.HomeViewPagerCityItemFragment;

import java.util.ArrayList;

public class HomePagerCityAdapter extends FragmentPagerAdapter {
	private ArrayList<HomeViewPagerCityItemFragment> fragList;
	
	/**
	 * Leaves fragList null, and nothing here sets it later, so getCount reports zero pages.
	 */
	public HomePagerCityAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public HomePagerCityAdapter(FragmentManager fm,
			ArrayList<HomeViewPagerCityItemFragment> fragList) {
		super(fm);
		this.fragList = fragList;
	}
	
	@Override
	public int getCount() {
		return fragList != null && !fragList.isEmpty() ? fragList.size() : 0;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragList != null && !fragList.isEmpty() ? fragList.get(pos) : null;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
