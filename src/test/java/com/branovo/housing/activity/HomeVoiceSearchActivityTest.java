/*
 * Tests voice search from the home screen's mic, with the spoken text supplied through the
 * iflytek.text property. When text is given, the dialog closes and HomeVoiceSearchActivity lists
 * the matching houses. With the property unset, the dialog stays open with the recogniser's error
 * toast. With empty text, the search screen opens but shows its empty view. The home controller is
 * kept in a field so teardown can pause and stop it.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.Rows;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;

public class HomeVoiceSearchActivityTest extends ServerTestCase {

	/**
	 * Each test sets this before use, and leaveHome relies on it being set.
	 */
	private ActivityController<MainActivity> home;

	@After
	public void leaveHome() {
		// Clearing the property keeps one test's spoken text out of the next.
		System.clearProperty("iflytek.text");
		home.pause().stop();
	}

	/** Opens the voice dialog from Home's mic and holds the talk button down and up. */
	private Dialog speak(MainActivity main) {
		click(main, R.id.iv_voice_search);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View say = dialog.findViewById(R.id.iv_say);
		// A press followed by a release on the talk button.
		say.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		say.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Runs queued main-looper work so the recognition result is handled before the dialog is
		// returned.
		shadowOf(main.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void spokenWordsListTheMatchingHouses() {
		home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		System.setProperty("iflytek.text", "想去杭州住湖边的民宿");
		// With text recognised, the dialog closes and the search screen is started.
		assertFalse(speak(home.get()).isShowing());
		HomeVoiceSearchActivity voice = startNext(home.get(), HomeVoiceSearchActivity.class);
		assertEquals("想去杭州住湖边的民宿", text(voice, R.id.tv_voicesearch));
		ListView list = (ListView) voice.findViewById(R.id.voice_refresh_list);
		waitFor(() -> Rows.texts(list, R.id.tv_search_title).size() > 0);
		assertEquals(Arrays.asList("西湖边的江南小院", "千岛湖湖景别墅"), Rows.texts(list, R.id.tv_search_title));
		// Position 3 is the row whose click is expected to open house 1212.
		list.performItemClick(null, 3, 0);
		Intent details = shadowOf(voice).getNextStartedActivity();
		assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1212", details.getStringExtra("RID"));
	}

	@Test
	public void silenceShowsTheRecogniserErrorAndEmptyWordsFindNothing() {
		home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		// With the property unset, the dialog stays open and no activity is started.
		assertTrue(speak(home.get()).isShowing());
		assertEquals("您好像没有说话哦.(错误码:10118)", toast());
		assertNull(shadowOf(home.get()).getNextStartedActivity());

		System.setProperty("iflytek.text", "");
		speak(home.get());
		HomeVoiceSearchActivity voice = startNext(home.get(), HomeVoiceSearchActivity.class);
		// The search finds nothing, so the bar goes away and the empty image shows.
		waitFor(() -> voice.findViewById(R.id.bar_voicesearch).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, voice.findViewById(R.id.iv_voice_empty_view).getVisibility());
	}
}
