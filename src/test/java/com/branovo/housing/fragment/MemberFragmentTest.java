package com.branovo.housing.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;
import android.os.Environment;

import com.branovo.housing.R;
import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.MainActivity;

public class MemberFragmentTest extends ServerTestCase {

	@Test
	public void sharesTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		click(main, R.id.tv_tab_member);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(main, R.id.rl_member_five);
		assertEquals("没有检测到SD卡，不能分享。", toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(main, R.id.rl_member_five);
		assertEquals("QQ 取消分享", toast());
	}
}
