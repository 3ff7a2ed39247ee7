// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// its logger, here android.util.Log.
package com.umeng.socialize.utils;

/** Logger. */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
