// The start runner: plays the phone's part for the app under Robolectric, and no more. It starts the
// stubs/ server, points the JVM's HTTP proxy setting at it, launches WelcomePageActivity as the launcher
// would, follows each screen the app asks to start, and prints what every screen shows.
package com.branovo.housing;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovo.housing.activity.IntroduceActivity;
import com.branovo.housing.activity.WelcomePageActivity;

import stubserver.Apis;

@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

	@Test
	public void start() throws Exception {
		int port = Apis.create().start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		Activity screen = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		for (int i = 0; i < 4 && screen != null; i++) {
			settle(2500);
			show(screen);
			if (screen instanceof IntroduceActivity) {
				// the user swipes to the guide's last page and taps its button
				ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_introduce);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				settle(300);
				show(screen);
				View enter = find(screen.getWindow().getDecorView(), "立即体验");
				if (enter != null) {
					enter.performClick();
				}
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			screen = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
	}

	/** Lets the app's timers, threads and network answers run for ms milliseconds. */
	static void settle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	static void show(Activity a) {
		StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + "\n");
		texts(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append("  ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
