/*
 * Tests the Me tab of MainActivity: logging out, the about screen and hotline dialog, and sharing,
 * which depends on the external storage state. It also covers the version check, which either
 * offers a download and then installs the fetched package or reports the app as up to date, and
 * clearing the image cache. serCode on BaseApplication is reset to 0 before each test so no value
 * from an earlier test carries over. openMe is public and static so other tests can open the same
 * tab.
 */
package com.branovo.housing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.activity.AboutUsActivity;
import com.branovo.housing.activity.DownLoadActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;

public class MemberFragmentTest extends ServerTestCase {

	/** MainActivity on its Me tab, reached by tapping the tab. */
	public static ActivityController<MainActivity> openMe() {
		// The tab is reached by tapping it after setup, the way a user would.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.tv_tab_member);
		return main;
	}

	/**
	 * Returns one of the View visibility constants for the view with that id.
	 */
	static int shown(MainActivity main, int id) {
		return main.findViewById(id).getVisibility();
	}

	@Before
	public void versionNotChecked() {
		BaseApplication.serCode = 0;
	}

	@Test
	public void logOutClearsTheUser() {
		loggedIn("13800000001");
		MainActivity main = openMe().get();
		// A logged-in user does not see the login prompt.
		assertEquals(View.GONE, shown(main, R.id.tv_loginorregist));
		click(main, R.id.ll_member_four);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming logs out: isLogin becomes false, username becomes empty, the prompt shows and
		// the logout row hides.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The default of true makes this fail if the key were missing, rather than passing by
		// default.
		assertFalse(BaseApplication.sp.getBoolean("isLogin", true));
		assertEquals("", BaseApplication.sp.getString("username", ""));
		assertEquals(View.VISIBLE, shown(main, R.id.tv_loginorregist));
		assertEquals(View.GONE, shown(main, R.id.ll_member_four));
	}

	@Test
	public void aboutUsAndHotline() {
		MainActivity main = openMe().get();
		click(main, R.id.ll_member_one);
		AboutUsActivity about = startNext(main, AboutUsActivity.class);
		assertEquals("当前版本：2.4", text(about, R.id.tv_about_version));

		click(main, R.id.ll_member_phone);
		// The hotline dialog's button dials with ACTION_VIEW and a tel: URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_carema).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:400-0000-000", dial.getDataString());
	}

	@Test
	public void newerVersionIsDownloaded() throws Exception {
		// Raising the server's version to code 25 and name 2.5, above the installed 2.4, makes the
		// update marker appear.
		server.data.getAsJsonObject("version").addProperty("code", 25);
		server.data.getAsJsonObject("version").addProperty("name", "2.5");
		MainActivity main = openMe().get();
		waitFor(() -> shown(main, R.id.iv_member_can_update) == View.VISIBLE);
		click(main, R.id.ll_member_two);
		DownLoadActivity download = startNext(main, DownLoadActivity.class);
		assertEquals("当前版本：2.4\n最新版本：2.5", text(download, R.id.tv_download_version));
		// The download screen finishes once the download completes, then starts an install intent
		// with the package-archive type.
		waitFor(download::isFinishing);
		assertEquals("下载完成", text(download, R.id.tv_download_progress));
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is opened as a zip, and its version.properties must hold code 25,
		// which shows that the server's package was saved.
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
			Properties p = new Properties();
			p.load(apk.getInputStream(apk.getEntry("META-INF/version.properties")));
			assertEquals("25", p.getProperty("versionCode"));
		}
	}

	@Test
	public void sameVersionIsNotDownloaded() {
		MainActivity main = openMe().get();
		// The version-code label appearing marks the check as done, and the update marker then
		// stays hidden.
		waitFor(() -> shown(main, R.id.tv_member_code) == View.VISIBLE);
		assertEquals(View.GONE, shown(main, R.id.iv_member_can_update));
		click(main, R.id.ll_member_two);
		assertEquals("已是最新版本", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sharesTheApp() {
		MainActivity main = openMe().get();
		// With storage removed, sharing is refused by a toast; once storage is mounted the share
		// flow runs and ends with its cancel toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(main, R.id.rl_member_five);
		assertEquals("没有检测到SD卡，不能分享。", toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(main, R.id.rl_member_five);
		assertEquals("QQ 取消分享", toast());
	}

	@Test
	public void clearCacheEmptiesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
		// One 2048-byte file under img is cleared and reported as 2.0KB (2048 / 1024). The label
		// then reads 0.0KB, and the cache directory is left with no entries, not even img.
		new File(cache, "img").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "img/a.jpg"))) {
			out.write(new byte[2048]);
		}
		MainActivity main = openMe().get();
		click(main, R.id.ll_member_three);
		assertTrue(ShadowToast.showedToast("已成功清除2.0KB缓存！"));
		assertEquals("0.0KB", text(main, R.id.tv_member_clean));
		assertEquals(0, cache.list().length);
	}
}
