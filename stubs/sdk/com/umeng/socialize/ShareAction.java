// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which is not on Maven Central:
// there is no share board and no platform to share to, so open() answers the listener's
// onCancel(first platform of the display list) on the main thread, as when the user closes the board.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** A share: platforms to offer, content and listener. */
public class ShareAction {
	private SHARE_MEDIA[] displayList;
	private String title;
	private String text;
	private UMImage media;
	private String targetUrl;
	private UMShareListener callback;

	/**
	 * The activity is dropped here, while Umeng's ShareAction keeps it to show the share board on.
	 */
	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
		this.displayList = displayList;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		final UMShareListener listener = callback;
		final SHARE_MEDIA platform = displayList[0];
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel(platform);
			}
		});
	}
}
