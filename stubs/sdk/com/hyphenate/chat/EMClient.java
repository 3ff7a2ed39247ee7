// Stand-in for the Hyphenate (环信) IM SDK (com.hyphenate), which is not on Maven Central.
// There is no IM server in this build (the project's sign-in service is not rebuilt), so login answers
// onError(300 SERVER_NOT_REACHABLE) and logout answers onError(201 USER_NOT_LOGIN), on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

/** The IM client. */
public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMChatManager chatManager = new EMChatManager();

	public static EMClient getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		answerError(callback, 300, "无法连接环信服务器");
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		answerError(callback, 201, "未登录环信");
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	private void answerError(final EMCallBack callback, final int code, final String error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onError(code, error);
			}
		});
	}
}
