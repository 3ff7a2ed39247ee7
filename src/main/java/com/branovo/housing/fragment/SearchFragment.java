/*
 * Builds a ViewPager with a FragmentPagerAdapter and binds a PagerSlidingTabStrip2 to it, so the
 * tab strip shows the adapter's page titles and follows page changes.
 */
package com.branovo.housing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.tools.PagerSlidingTabStrip2;

public class SearchFragment extends BaseFragment {

	PagerSlidingTabStrip2 tabs;
	ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getActivity(), R.layout.fragment_search, null);
		viewPager = (ViewPager) view.findViewById(R.id.vp_cpcpcp);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelectTextColor(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		// The pager's fragments are managed by the hosting activity's fragment manager.
		viewPager.setAdapter(new myPagerAdapter(getActivity().getSupportFragmentManager()));
		tabs = (PagerSlidingTabStrip2) view.findViewById(R.id.tabstrip);
		tabs.setViewPager(viewPager);
		
		return view;
	}
	
	 private void setSelectTextColor(int position){
	    }
	 
	class myPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Its length sets getCount, so this single title allows exactly one page, position 0,
		 * labelled from this array.
		 */
		String[] title = { "特色酒店" };
		Long_rent longRentFragment;
		Short_rent shortRentFragment;

		public myPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when the fragment for a position is not yet in the
		 * manager; each call builds a new instance, and positions not in the switch return null.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				shortRentFragment = new Short_rent();
				fragment = shortRentFragment;
				break;
			case 1:
				longRentFragment = new Long_rent();
				fragment = longRentFragment;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}

}
