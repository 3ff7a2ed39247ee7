// Stand-in for the Hyphenate (环信) IM SDK: there is no IM server here, so a sent message fails
// (onError 300 SERVER_NOT_REACHABLE on the main thread).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

/** Sends chat messages. */
public class EMChatManager {

	public void sendMessage(final EMMessage message) {
		if (message.callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					message.callback.onError(300, "无法连接环信服务器");
				}
			});
		}
	}
}
