/*
 * Drives the app through its screens with real touch events on a 360 by 740 dp phone, so a control
 * that is zero-sized or outside its window fails the walk. The single test goes from the welcome
 * screen to the guide pager, the main tabs, login, the member order list with its cancel dialog,
 * and then search. touch, swipeLeft and type send events through the root view and then drain the
 * main looper. Every touch first passes usable, which controlsUsable also applies to each
 * clickable or editable view in a tree.
 */
package com.branovo.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.activity.HomeSearchActivity;
import com.branovo.housing.activity.IntroduceActivity;
import com.branovo.housing.activity.LoginActivity;
import com.branovo.housing.activity.UserOrderActivity;
import com.branovo.housing.activity.WelcomePageActivity;
import com.branovo.housing.global.MainActivity;

/** Walks from the start by touch on a phone of 360 by 740 dp, checking each screen's controls on the way. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends ServerTestCase {

	@Test
	public void everyWayInFromTheStartIsReachedByTouch() {
		WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		IntroduceActivity guide = startNext(welcome, IntroduceActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_introduce);
		// Each swipe must advance the pager one page. With four pages the loop runs three times
		// and stops at index 3.
		while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
			swipeLeft(pager);
		}
		touch(withText(pager, "立即体验"));

		// getNextStartedActivity consumes the intent, and MainActivity is then built from that
		// same intent so its extras reach it.
		Intent toMain = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
		MainActivity main = controller.get();
		// The two arrays pair by index: touching tabs[i] must make shows[i] visible. For example,
		// tv_tab_order must reveal lv_order.
		int[] tabs = { R.id.tv_tab_home, R.id.tv_tab_recommend, R.id.tv_tab_search, R.id.tv_tab_order, R.id.tv_tab_member };
		int[] shows = { R.id.rl_searchbar, R.id.group_choice, R.id.llayout_city, R.id.lv_order, R.id.tv_loginorregist };
		for (int i = 0; i < tabs.length; i++) {
			touch(main.findViewById(tabs[i]));
			assertEquals(View.VISIBLE, main.findViewById(shows[i]).getVisibility());
			controlsUsable(main.getWindow().getDecorView());
		}

		touch(main.findViewById(R.id.tv_loginorregist));
		// Pausing and stopping main lets login take the foreground. The restart and resume below
		// bring main back once login finishes.
		controller.pause().stop();
		LoginActivity login = startNext(main, LoginActivity.class);
		controlsUsable(login.getWindow().getDecorView());
		type(login.findViewById(R.id.et_account), "13800000001");
		type(login.findViewById(R.id.et_password), "abc123");
		touch(login.findViewById(R.id.btn_login));
		waitFor(() -> ShadowToast.showedToast("登录成功"));
		assertTrue(login.isFinishing());

		controller.restart().resume();
		// Idling lets any work that main posts on resume run before its controls are checked.
		ShadowLooper.idleMainLooper();
		controlsUsable(main.getWindow().getDecorView());
		touch(main.findViewById(R.id.rl_member_one));
		UserOrderActivity orders = startNext(main, UserOrderActivity.class);
		// The rows live in the ListView under android.R.id.list. controlsUsable skips lists, so
		// the cancel button is reached through withText instead.
		ListView list = (ListView) orders.findViewById(R.id.lv_order).findViewById(android.R.id.list);
		waitFor(() -> list.getChildCount() > 1 && withText(list, "取消订单") != null);
		controlsUsable(orders.getWindow().getDecorView());
		touch(withText(list, "取消订单"));
		// The dialog opened by that touch is the most recent one that ShadowAlertDialog recorded.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		controlsUsable(confirm.getWindow().getDecorView());
		touch(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		waitFor(() -> ShadowToast.showedToast("订单已取消"));

		touch(main.findViewById(R.id.tv_tab_home));
		touch(main.findViewById(R.id.rl_searchbar));
		HomeSearchActivity search = startNext(main, HomeSearchActivity.class);
		controlsUsable(search.getWindow().getDecorView());
	}

	/** Taps the middle of v as a finger would, after checking that it shows on its window. */
	static void touch(View v) {
		// usable may scroll v into view first, so its location is read afterwards.
		usable(v);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The tap lands at the centre of v. A view at 20,100 of size 200x48 is tapped at 120,124.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Sending the events to the root lets the hierarchy route them, so whichever view sits on
		// top at that point receives the tap.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts 50 ms after the down event, well short of a long press.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs the click that the view posts when the finger lifts.
		ShadowLooper.idleMainLooper();
	}

	/** Drags a finger from the right of v to its left, then runs the frames that scroll it into place. */
	static void swipeLeft(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + v.getWidth() - 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			// There are ten moves at 20 ms intervals. For a width of 1080 each step is 1060/10 =
			// 106 px, so x goes from 1070 to 10 past the view's left.
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					at[0] + v.getWidth() - 10 - i * (v.getWidth() - 20) / 10f, y, 0));
		}
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, at[0] + 10, y, 0));
		// Sixty 16 ms frames, about 960 ms, each followed by computeScroll, let the pager's
		// scroller settle on the next page.
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			v.computeScroll();
		}
	}

	/**
	 * The field must pass the touch checks before its text is set directly, without key events.
	 */
	static void type(View field, String s) {
		touch(field);
		((EditText) field).setText(s);
	}

	/** Fails on a view that is 0 px or, scrolled to, still lies off its window. */
	static void usable(View v) {
		// Passing true makes the parents scroll at once, and idling applies the scroll before the
		// view is measured.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		ShadowLooper.idleMainLooper();
		// A view without a positive id is named by its toString.
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
		assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		// On a 1080x2220 root, a 100 px view at x=1000 fails because 1100 exceeds 1080.
		assertTrue(name + " is off the screen " + at[0] + "," + at[1] + " in " + root.getWidth() + "x" + root.getHeight(), at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth()
				&& at[1] + v.getHeight() <= root.getHeight());
	}

	/** Checks each control that v shows, list rows and pages not in view left out. */
	static void controlsUsable(View v) {
		// A list or pager ends the walk with all of its children, since rows and off-view pages
		// may lie outside the window.
		if (v.getVisibility() != View.VISIBLE || v instanceof AbsListView || v instanceof ViewPager) {
			return;
		}
		// An EditText is checked even when it is not clickable.
		if (v.isClickable() || v instanceof EditText) {
			usable(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				controlsUsable(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	static View withText(View v, String text) {
		// The search is depth first and returns the first shown match. contentEquals compares the
		// characters of any CharSequence, styled or not.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
