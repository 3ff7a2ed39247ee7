// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// the platforms the app names.
package com.umeng.socialize.bean;

/** Social platforms. */
public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS, EMAIL, RENREN
}
