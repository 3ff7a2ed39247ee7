/*
 * Shows the after-sales service notes for custom trips. Tapping the phone line starts an
 * ACTION_VIEW intent with a tel: URI, which opens the dialer with the hotline filled in rather
 * than placing the call.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.ActivityBack;

/** 私人订制的售后服务说明，可拨打客服热线。 */
public class AfterSaveServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_sale_service);
		ActivityBack.getInstance(this);
		findViewById(R.id.tv_after_sale_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:400-0000-000")));
			}
		});
	}
}
