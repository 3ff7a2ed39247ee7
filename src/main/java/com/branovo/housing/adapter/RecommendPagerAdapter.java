/*
 * Serves fragments from a fixed list to a ViewPager by position. FragmentPagerAdapter keeps
 * created fragments in the FragmentManager, so getItem is consulted mainly when a page is first
 * created.
 */
package com.branovo.housing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branovo.housing.global.BaseFragment;

import java.util.ArrayList;

/**
 * 推荐页的两页：主题和特色。
 */
public class RecommendPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<BaseFragment> fragList;

	public RecommendPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragList) {
		super(fm);
		this.fragList = fragList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragList.get(position);
	}

	@Override
	public int getCount() {
		return fragList.size();
	}
}
