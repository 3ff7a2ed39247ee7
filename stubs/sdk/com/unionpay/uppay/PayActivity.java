// Stand-in for the UnionPay plugin (com.unionpay.uppay.PayActivity), which is not on Maven Central.
// It shows nothing and finishes at once with the extra "pay_result" chosen by UPPayAssistEx
// ("cancel", or "success" when a test switched it). Must be declared in AndroidManifest.xml.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The UnionPay payment screen. */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", getIntent().getStringExtra("answer"));
		setResult(RESULT_OK, result);
		finish();
	}
}
