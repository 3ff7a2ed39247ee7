/*
 * Tests the forgotten-password flow reached from the login screen: request an SMS code, enter it,
 * set a new password, then check that the server's user record changed and that only the new
 * password logs in. The second test covers an unregistered phone, empty input, a wrong code, and a
 * right code paired with a different phone. None of these may move on or change the stored
 * password.
 */
package com.branovo.housing.activity;

import static com.branovo.housing.activity.LoginActivityTest.logIn;
import static com.branovo.housing.activity.LoginActivityTest.type;
import static com.branovo.housing.activity.RegisterActivityTest.heldCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;

public class ForgetPasswordActivityTest extends ServerTestCase {

	/**
	 * Reads a user's stored password straight from the test server's data by matching the
	 * username. Returns null when no user has that phone.
	 */
	String pwd(String phone) {
		for (com.google.gson.JsonElement e : server.data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(phone)) {
				return e.getAsJsonObject().get("pwd").getAsString();
			}
		}
		return null;
	}

	/**
	 * Opens the forgot screen from the given login screen and types the phone, leaving the code
	 * step to the caller.
	 */
	ForgetPasswordActivity forgetFrom(LoginActivity login, String phone) {
		click(login, R.id.tv_go_forget);
		ForgetPasswordActivity forget = startNext(login, ForgetPasswordActivity.class);
		type(forget, R.id.edit_phoneNumbers, phone);
		return forget;
	}

	@Test
	public void resetForgottenPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		ForgetPasswordActivity forget = forgetFrom(login, "13800000002");
		click(forget, R.id.get_verify_codes);
		// Polls until the activity holds a code, which shows the send request has returned.
		waitFor(() -> heldCode(forget, "verify_codes") != null);
		// The code typed is the one the server recorded for this phone.
		type(forget, R.id.edit_verify_codes, server.data.getAsJsonObject("smsCodes").get("13800000002").getAsString());
		click(forget, R.id.btn_next);
		ChangePasswordActivity change = startNext(forget, ChangePasswordActivity.class);
		// Moving on to the change screen closes the forgot screen.
		assertTrue(forget.isFinishing());
		type(change, R.id.edit_passwords, "new_456");
		type(change, R.id.edit_password_agains, "new_456");
		click(change, R.id.btn_commit);
		waitFor(() -> ShadowToast.showedToast("修改成功"));
		assertEquals("new_456", pwd("13800000002"));
		assertTrue(change.isFinishing());
		// A successful change also finishes the original login screen, so a fresh one is started
		// for the login checks.
		assertTrue(login.isFinishing());

		LoginActivity again = start(LoginActivity.class, null);
		// The old password must now be refused, and then the new one accepted.
		logIn(again, "13800000002", "qwe456", "用户名或密码错误，请重新输入！");
		logIn(again, "13800000002", "new_456", "登录成功");
	}

	@Test
	public void badInputIsRefused() {
		LoginActivity login = start(LoginActivity.class, null);
		ForgetPasswordActivity unknown = forgetFrom(login, "13900000005");
		click(unknown, R.id.get_verify_codes);
		waitFor(() -> ShadowToast.showedToast("该账号未注册，不能修改！"));
		assertNull(heldCode(unknown, "verify_codes"));

		ForgetPasswordActivity forget = forgetFrom(start(LoginActivity.class, null), "13800000002");
		click(forget, R.id.btn_next);
		assertEquals("手机号或验证码为空", toast());
		click(forget, R.id.get_verify_codes);
		waitFor(() -> heldCode(forget, "verify_codes") != null);
		// Types a six-digit code that differs from the held one, so the code is wrong whatever the
		// server sent.
		type(forget, R.id.edit_verify_codes, heldCode(forget, "verify_codes").equals("000000") ? "111111" : "000000");
		click(forget, R.id.btn_next);
		assertEquals("验证码错误，请重新输入", toast());
		assertFalse(forget.isFinishing());
		assertNull(shadowOf(forget).getNextStartedActivity());
		assertEquals("qwe456", pwd("13800000002"));

		type(forget, R.id.edit_verify_codes, heldCode(forget, "verify_codes"));
		// Right code, wrong phone: this is refused too, with the same message and no new screen.
		type(forget, R.id.edit_phoneNumbers, "13800000001");
		click(forget, R.id.btn_next);
		assertEquals("验证码错误，请重新输入", toast());
		assertNull(shadowOf(forget).getNextStartedActivity());
	}
}
