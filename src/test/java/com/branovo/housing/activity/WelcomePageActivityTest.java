/*
 * Checks where the launch screen hands off. On a first run it starts the guide pager, and the last
 * page of that pager leads to MainActivity. When preferences already hold a stored version under
 * lVersion, it goes straight to MainActivity.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;

public class WelcomePageActivityTest extends ServerTestCase {

	/**
	 * Polls the application's queue of started activities because the launch screen moves on
	 * asynchronously. getNextStartedActivity removes the intent it returns, so the one-element
	 * array keeps the intent seen at the moment it becomes non-null.
	 */
	private static Intent handOff() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void firstRunShowsTheGuideThenMain() {
		Robolectric.buildActivity(WelcomePageActivity.class).setup();
		Intent intro = handOff();
		assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());

		IntroduceActivity guide = Robolectric.buildActivity(IntroduceActivity.class, intro).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_introduce);
		// Moving to the third page and waiting for three children makes sure the last page's view
		// exists before its final child is clicked.
		pager.setCurrentItem(2);
		waitFor(() -> pager.getChildCount() == 3);
		ViewGroup last = (ViewGroup) pager.getChildAt(2);
		last.getChildAt(last.getChildCount() - 1).performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_main_city).getVisibility());
	}

	@Test
	public void laterRunGoesStraightToMain() {
		// Storing "2.4", the version the about screen reports, marks this as a later run before
		// the launch screen starts.
		BaseApplication.sp.edit().putString("lVersion", "2.4").commit();
		Robolectric.buildActivity(WelcomePageActivity.class).setup();
		assertEquals(MainActivity.class.getName(), handOff().getComponent().getClassName());
	}
}
