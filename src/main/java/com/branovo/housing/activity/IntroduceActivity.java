/*
 * Shows a swipeable set of intro pages built entirely in code. A ViewPager adapter creates one
 * coloured LinearLayout per PAGES entry. Only the last page gets a button, which opens
 * MainActivity and finishes this screen so Back does not return to the intro.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.MainActivity;

/** 首次启动（或升级后）的引导页，最后一页进入主界面。 */
public class IntroduceActivity extends BaseActivity {

	/**
	 * Each entry is one page's text, and the newline splits it into a headline and a subtitle. The
	 * number of pages comes from this array's length.
	 */
	private static final String[] PAGES = { "精选民宿\n住进当地人的家", "特色主题\n别墅、海景、古镇任你选",
			"出行无忧\n专车、导游、门票一站预订" };
	/**
	 * Background colour per page, indexed by the same position as PAGES. It needs at least as many
	 * entries as PAGES, or instantiateItem throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] COLORS = { "#1fb5a9", "#f39c12", "#3498db" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_introduce_pages);
		ViewPager vp_introduce = (ViewPager) findViewById(R.id.vp_introduce);
		vp_introduce.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key object, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				LinearLayout page = new LinearLayout(IntroduceActivity.this);
				page.setOrientation(LinearLayout.VERTICAL);
				page.setGravity(Gravity.CENTER);
				page.setBackgroundColor(Color.parseColor(COLORS[position]));
				TextView text = new TextView(IntroduceActivity.this);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(Color.WHITE);
				text.setTextSize(24);
				text.setText(PAGES[position]);
				page.addView(text);
				// With three pages, position 2 is the last one and the only page that gets the
				// start button.
				if (position == PAGES.length - 1) {
					Button start = new Button(IntroduceActivity.this);
					start.setText("立即体验");
					start.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(IntroduceActivity.this, MainActivity.class));
							finish();
						}
					});
					page.addView(start);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the same view object that instantiateItem added and returned.
				container.removeView((View) object);
			}
		});
	}
}
