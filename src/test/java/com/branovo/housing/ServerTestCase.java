package com.branovo.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.branovo.housing.global.BaseApplication;

import stubserver.Apis;
import stubserver.StubServer;

/** Starts a fresh stubs/ server per test and points the app's HTTP at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Apis.create();
		// Port 0 lets the server pick a free port; the returned value is the port actually used.
		int port = server.start(0);
		// Plain http URLs then go to the stub server through the proxy, whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until cond holds (network answers arrive from worker threads). */
	protected static void waitFor(BooleanSupplier cond) {
		// Gives up after 15 seconds, checking about every 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idles first so callbacks posted by finished requests run before the check.
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	/** The day n days from today. */
	protected static Calendar daysAhead(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, n);
		return c;
	}

	protected static String day(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Stores a logged-in user the way LoginActivity does. */
	protected static void loggedIn(String username) {
		// commit writes synchronously. Both the stored prefs and the BaseApplication fields are
		// set, covering code that reads either.
		BaseApplication.editor.putBoolean("isLogin", true).putString("username", username)
				.putString("username2", username).commit();
		BaseApplication.isLogin = true;
		BaseApplication.username = username;
	}

	/** Starts an activity with the intent the app would send. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that from asked for last, checking its class. */
	protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so a second call sees the one after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Hands child's result back to parent, as finishing child would. */
	protected static void deliverResult(Activity parent, Activity child) {
		// The parent's pending request intent supplies the request code the result is matched to.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the work the click posted to the main looper.
		ShadowLooper.idleMainLooper();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
