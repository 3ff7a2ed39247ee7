// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// answers of sign-in through a platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Receives the answer of UMShareAPI.doOauthVerify / getPlatformInfo. */
public interface UMAuthListener {
	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
