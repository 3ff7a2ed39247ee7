// Stand-in for the Hyphenate (环信) IM SDK (com.hyphenate), which is not on Maven Central.
package com.hyphenate;

/** Answer of an EMClient call. */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
