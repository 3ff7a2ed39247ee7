/*
 * Shows a dialog-style screen without a title bar, keeping the USERNAME and SPOID extras it was
 * started with; the cancel button, the close button and the delete image each finish it.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;

public class DialogThreeActivity extends BaseActivity {

	private String spoidString;
	private String usernameString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.private_dialog3);
		Intent intent = getIntent();
		usernameString = intent.getStringExtra("USERNAME");
		spoidString = intent.getStringExtra("SPOID");
		Button btn_sure = (Button) findViewById(R.id.btn_sure);
		Button btn_canclee = (Button) findViewById(R.id.btn_canclee);
		Button btn_close = (Button) findViewById(R.id.btn_close);
		ImageView private_image_dele = (ImageView) findViewById(R.id.private_image_dele);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		btn_canclee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogThreeActivity.this.finish();
			}
		});
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogThreeActivity.this.finish();
			}
		});

		private_image_dele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogThreeActivity.this.finish();
			}
		});
	}
}
