// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// no platform app is installed and there is no network, so isInstall answers false and every sign-in
// answers onError(platform, action, "没有安装应用") on the main thread; nothing is ever authorised.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Sign-in through social platforms. */
public class UMShareAPI {
	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_GET_PROFILE = 2;
	private static UMShareAPI instance;

	public static UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		return false;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		notInstalled(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		notInstalled(platform, ACTION_GET_PROFILE, listener);
	}

	/**
	 * Does nothing here, while Umeng's onActivityResult passes the result to the handler of the
	 * platform that started sign-in or sharing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void notInstalled(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(platform, action, new Throwable("没有安装应用"));
			}
		});
	}
}
