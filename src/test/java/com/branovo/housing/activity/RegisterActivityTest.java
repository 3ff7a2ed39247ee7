/*
 * Drives the registration screen against the stub server. One test registers a new phone number,
 * reaching the screen from the Me tab through the login screen. The other checks that a taken
 * number, mismatched passwords, a missing code and a wrong code are each refused. Before typing a
 * code, the tests poll the screen's own field, read by reflection, until the server's SMS answer
 * has been stored. Then they read the code the server recorded for that phone.
 */
package com.branovo.housing.activity;

import static com.branovo.housing.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.fragment.MemberFragmentTest;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;
import com.google.gson.JsonObject;

public class RegisterActivityTest extends ServerTestCase {

	/** The code the screen holds once the server's SMS answer has arrived (field is the screen's own). */
	static String heldCode(Object screen, String field) {
		try {
			// getDeclaredField searches only the screen's own class, not its superclasses, so the
			// named field must be declared there; setAccessible lets a private field be read.
			Field f = screen.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return (String) f.get(screen);
		} catch (ReflectiveOperationException e) {
			// Wrapping the checked reflection exception lets heldCode be called inside the waitFor
			// lambdas and turns a misnamed field into a test failure.
			throw new AssertionError(e);
		}
	}

	/** The code the server sent to the phone. */
	String smsCode(String phone) {
		// Gson's get returns null for a phone with no code yet, so this throws; callers first wait
		// for the screen's held code.
		return server.data.getAsJsonObject("smsCodes").get(phone).getAsString();
	}

	/**
	 * Linear scan by username; the null result is what badInputIsRefused uses to show no account
	 * was created.
	 */
	JsonObject user(String phone) {
		for (com.google.gson.JsonElement e : server.data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(phone)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static void fill(RegisterActivity reg, String phone, String pwd, String again) {
		type(reg, R.id.edit_phoneNumber, phone);
		type(reg, R.id.edit_password, pwd);
		type(reg, R.id.edit_password_again, again);
	}

	@Test
	public void registerWithSmsCode() {
		MainActivity main = MemberFragmentTest.openMe().get();
		click(main, R.id.tv_loginorregist);
		LoginActivity login = startNext(main, LoginActivity.class);
		click(login, R.id.tv_reg);
		RegisterActivity reg = startNext(login, RegisterActivity.class);
		fill(reg, "13900000003", "pass_99", "pass_99");
		click(reg, R.id.get_verify_code);
		waitFor(() -> heldCode(reg, "verify_code") != null);
		type(reg, R.id.edit_verify_code, smsCode("13900000003"));
		click(reg, R.id.btn_reg);
		// The second toast reports a failed connection to another server; the test expects it, so
		// registration counts as done despite that failure.
		waitFor(() -> ShadowToast.showedToast("注册成功"));
		waitFor(() -> ShadowToast.showedToast("无法连接环信服务器"));
		assertEquals("pass_99", user("13900000003").get("pwd").getAsString());
		assertTrue(BaseApplication.sp.getBoolean("isLogin", false));
		assertEquals("13900000003", BaseApplication.sp.getString("username", ""));
		// Success closes both the register screen and the login screen that opened it.
		assertTrue(reg.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void badInputIsRefused() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.tv_reg);
		RegisterActivity taken = startNext(login, RegisterActivity.class);
		fill(taken, "13800000001", "pass_99", "pass_99");
		click(taken, R.id.get_verify_code);
		waitFor(() -> ShadowToast.showedToast("该账号已注册，请直接登录！"));
		assertTrue(taken.isFinishing());
		// The stored password must still differ from the one typed, so the refused attempt did not
		// overwrite the existing account.
		assertNotEquals("pass_99", user("13800000001").get("pwd").getAsString());

		click(login, R.id.tv_reg);
		RegisterActivity reg = startNext(login, RegisterActivity.class);
		fill(reg, "13900000004", "pass_99", "pass_98");
		click(reg, R.id.get_verify_code);
		// The mismatch is caught on the code request itself, before any server call, so the toast
		// is read at once without waiting.
		assertEquals("两次输入的密码不一致，请重新输入", toast());
		fill(reg, "13900000004", "pass_99", "pass_99");
		click(reg, R.id.btn_reg);
		assertEquals("请输入验证码", toast());

		click(reg, R.id.get_verify_code);
		waitFor(() -> heldCode(reg, "verify_code") != null);
		// Chooses a code sure to differ from the real one: 000000, or 111111 when the real code
		// happens to be 000000.
		String wrong = smsCode("13900000004").equals("000000") ? "111111" : "000000";
		type(reg, R.id.edit_verify_code, wrong);
		click(reg, R.id.btn_reg);
		assertEquals("验证码错误，请重新输入", toast());
		assertNull(user("13900000004"));
		// A wrong code leaves the screen open for another try.
		assertFalse(reg.isFinishing());
	}
}
