// Stand-in for the Hyphenate (环信) IM SDK: a text message to one user.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/** A chat message. */
public class EMMessage {
	final String content;
	final String to;
	EMCallBack callback;

	private EMMessage(String content, String to) {
		this.content = content;
		this.to = to;
	}

	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(content, to);
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		this.callback = callback;
	}
}
