/*
 * Exercises LoginActivity against the server from ServerTestCase in three cases: a successful
 * phone-and-password login reached from the Me tab, local refusal of malformed input followed by
 * two server refusals, and the three social-login buttons. type fills one field and logIn fills
 * both, then taps the button and waits for the expected toast. A login is judged by
 * BaseApplication.sp ("isLogin", "username"), by whether LoginActivity finishes, and by
 * MainActivity's Me views once it is restarted.
 */
package com.branovo.housing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.fragment.MemberFragmentTest;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;

public class LoginActivityTest extends ServerTestCase {

	/**
	 * Casts the view with the given id to EditText and sets its text, so the id must name an
	 * EditText or the cast throws.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Types phone and password, taps 登录 and waits for the toast the answer gives. */
	static void logIn(LoginActivity login, String phone, String pwd, String expected) {
		type(login, R.id.et_account, phone);
		type(login, R.id.et_password, pwd);
		// Clears recorded toasts first, so the wait below can only match a toast raised by this
		// tap.
		ShadowToast.reset();
		click(login, R.id.btn_login);
		waitFor(() -> ShadowToast.showedToast(expected));
	}

	@Test
	public void logInFromMe() {
		ActivityController<MainActivity> main = MemberFragmentTest.openMe();
		click(main.get(), R.id.tv_loginorregist);
		// MainActivity is paused and stopped before LoginActivity comes up, so restart().resume()
		// at the end runs the path that must swap the login prompt for the member views.
		main.pause().stop();
		LoginActivity login = startNext(main.get(), LoginActivity.class);
		logIn(login, "13800000001", "abc123", "登录成功");
		assertTrue(login.isFinishing());
		assertTrue(BaseApplication.sp.getBoolean("isLogin", false));
		assertEquals("13800000001", BaseApplication.sp.getString("username", ""));
		main.restart().resume();
		assertEquals(View.GONE, main.get().findViewById(R.id.tv_loginorregist).getVisibility());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_member_four).getVisibility());
	}

	@Test
	public void badInputIsRefused() {
		MainActivity main = MemberFragmentTest.openMe().get();
		click(main, R.id.rl_member_visa);
		assertTrue(ShadowToast.showedToast("您还未登录，请先登录"));
		LoginActivity login = startNext(main, LoginActivity.class);

		// A ten-digit account is checked without waitFor, so the toast is read straight after the
		// tap.
		type(login, R.id.et_account, "1380000000");
		type(login, R.id.et_password, "abc123");
		click(login, R.id.btn_login);
		assertEquals("对不起，请输入正确的手机号码！", toast());
		// A correct phone with a three-character password is also refused at once, with a
		// different message.
		type(login, R.id.et_account, "13800000001");
		type(login, R.id.et_password, "abc");
		click(login, R.id.btn_login);
		assertEquals("密码错误，请重新输入！", toast());

		// These two logins go through logIn's wait: a wrong password for a known phone, then an
		// unknown phone, both with the same message.
		logIn(login, "13800000001", "abc124", "用户名或密码错误，请重新输入！");
		logIn(login, "13900000009", "abc123", "用户名或密码错误，请重新输入！");
		assertFalse(login.isFinishing());
		assertFalse(BaseApplication.sp.getBoolean("isLogin", false));
	}

	@Test
	public void socialLogInEndsInTheSdk() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.btn_qq);
		click(login, R.id.btn_weixin);
		click(login, R.id.btn_sina);
		// Only the Sina tap's toast is asserted, and none of the three taps logs the user in or
		// closes the screen.
		assertEquals("新浪", toast());
		assertFalse(login.isFinishing());
		assertFalse(BaseApplication.sp.getBoolean("isLogin", false));
	}
}
