// Stand-in for the old WeChat SDK (com.tencent.mm.sdk); Maven Central only has com.tencent.mm.opensdk.
// WeChat counts as installed and new enough, so the pay screens go on to sendReq. Nothing is paid:
// sendReq returns false (the request did not go through) and no answer is ever delivered. Only a test may
// make it accept requests (sendReq returns true) by calling WXAPIFactory.setAnswerPaid(true); the answer
// itself would go to a WXPayEntryActivity, which the app does not have.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/** Makes the IWXAPI. */
public class WXAPIFactory {
	private static volatile boolean answerPaid;

	/** Test switch: true makes sendReq accept payment requests. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true here, even with no WeChat app, while the SDK's registerApp can
				// return false.
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return answerPaid;
			}
		};
	}
}
