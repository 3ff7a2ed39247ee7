/*
 * Hosts five tab fragments in one container and shows one at a time. It hides the current fragment
 * and shows the next, adding the next on first use, so hidden tabs keep their state. showFragment
 * turns its 1-based argument into the 0-based currentTabIndex. updateBars recolours the labels and
 * shows the top bar with the city button on the first tab or the private button on the fourth.
 * Results from the two top-bar buttons go to the fragment that started them.
 */
package com.branovo.housing.global;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.CityActivity;
import com.branovo.housing.activity.PrivateActivity;
import com.branovo.housing.fragment.HomeFragment;
import com.branovo.housing.fragment.MemberFragment;
import com.branovo.housing.fragment.PrivateFragment;
import com.branovo.housing.fragment.RecommendFragment;
import com.branovo.housing.fragment.SearchFragment;

/** 主界面：首页、推荐、搜索、订单、我的 五个标签页（showFragment 从 1 开始，0 表示不切换）。 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private HomeFragment homeFragment;
	private PrivateFragment privateFragment;
	private MemberFragment memberFragment;
	/**
	 * Position i in fragments and in tabs is the same tab, and the tag "tab"+i names that fragment
	 * in the manager.
	 */
	private Fragment[] fragments;
	private TextView[] tabs;
	private View ll_main_bar;
	private TextView tv_main_city;
	private TextView tv_main_private;
	private int currentTabIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tabs);
		ll_main_bar = findViewById(R.id.ll_main_bar);
		tv_main_city = (TextView) findViewById(R.id.tv_main_city);
		tv_main_private = (TextView) findViewById(R.id.tv_main_private);
		tv_main_city.setOnClickListener(this);
		tv_main_private.setOnClickListener(this);

		homeFragment = new HomeFragment();
		privateFragment = new PrivateFragment();
		memberFragment = new MemberFragment();
		fragments = new Fragment[] { homeFragment, new RecommendFragment(),
				new SearchFragment(), privateFragment, memberFragment };
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_tab_home),
				(TextView) findViewById(R.id.tv_tab_recommend),
				(TextView) findViewById(R.id.tv_tab_search),
				(TextView) findViewById(R.id.tv_tab_order),
				(TextView) findViewById(R.id.tv_tab_member) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		FragmentTransaction initTrx = getSupportFragmentManager().beginTransaction();
		// After a restore the manager has re-created the old tab fragments. Removing them by tag
		// keeps them from showing beside the new instances made above.
		if (savedInstanceState != null) {
			for (int i = 0; i < fragments.length; i++) {
				Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (old != null) {
					initTrx.remove(old);
				}
			}
		}
		// Only home is added at start; the other tabs are added lazily by showFragment.
		initTrx.add(R.id.fl_main_content, homeFragment, "tab0").show(homeFragment).commit();
		updateBars(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any new intent delivered to this activity returns it to the home tab.
		showFragment(1);
	}

	/** 切换到第 index 个标签页（1 首页 … 5 我的），0 不切换 */
	public void showFragment(int index) {
		if (index == 0) {
			return;
		}
		// For example, showFragment(4) gives next = 3, the order tab. updateBars still runs when
		// that tab is already current, so the labels and bar stay in sync.
		int next = index - 1;
		if (currentTabIndex != next) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[next].isAdded()) {
				trx.add(R.id.fl_main_content, fragments[next], "tab" + next);
			}
			trx.show(fragments[next]).commit();
			currentTabIndex = next;
		}
		updateBars(next);
	}

	private void updateBars(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? Color.parseColor("#1fb5a9") : Color.parseColor("#666666"));
		}
		ll_main_bar.setVisibility(index == 0 || index == 3 ? View.VISIBLE : View.GONE);
		tv_main_city.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		tv_main_private.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_city:
			// 结果由 HomeFragment.onActivityResult(0, 89) 处理
			homeFragment.startActivityForResult(new Intent(this, CityActivity.class), 0);
			break;
		case R.id.tv_main_private:
			// 结果由 PrivateFragment.onActivityResult(1, 5) 处理
			privateFragment.startActivityForResult(new Intent(this, PrivateActivity.class), 1);
			break;
		default:
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] == v) {
					showFragment(i + 1);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 由 Activity 自己发起的请求（如友盟分享/授权）交给 MemberFragment
		if ((requestCode >> 16) == 0 && memberFragment.isAdded()) {
			memberFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
