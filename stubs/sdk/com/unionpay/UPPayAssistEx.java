// Stand-in for the UnionPay plugin (com.unionpay, UPPayPluginEx.jar), which is not on Maven Central.
// startPayByJAR opens the plugin's PayActivity for result (request code 10, as UnionPay); it pays nothing and
// comes back with extra "pay_result" = "cancel". Only a test may make it come back "success" by calling
// UPPayAssistEx.setAnswerPaid(true).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/** Entry of the UnionPay plugin. */
public class UPPayAssistEx {
	private static volatile boolean answerPaid;

	/** Test switch: true makes the payment come back "success". */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		intent.putExtra("answer", answerPaid ? "success" : "cancel");
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
