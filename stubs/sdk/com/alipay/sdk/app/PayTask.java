// Stand-in for the Alipay SDK (com.alipay.sdk), which is not on Maven Central. No Alipay is reached and
// nothing is paid: pay() answers Alipay's "user cancelled" result, resultStatus={6001}. Only a test may
// make it answer paid (resultStatus={9000}) by calling PayTask.setAnswerPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

/** Alipay payment of a signed order; pay() blocks until Alipay answers (call it off the main thread). */
public class PayTask {
	private static volatile boolean answerPaid;

	public PayTask(Activity activity) {
	}

	/** Test switch: true makes pay() answer as if the user paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
