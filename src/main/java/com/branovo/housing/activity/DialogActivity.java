/*
 * Offers three pace choices and returns the tapped option's own text under cho with resultCode 3.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;

/** 行程节奏选择（对话框样式）：返回 resultCode 3，cho 为 宽松 / 适中 / 紧凑。 */
public class DialogActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_pace);
		findViewById(R.id.tv_pace_loose).setOnClickListener(this);
		findViewById(R.id.tv_pace_medium).setOnClickListener(this);
		findViewById(R.id.tv_pace_tight).setOnClickListener(this);
		findViewById(R.id.tv_pace_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel skips setResult, so the caller gets the default canceled result with no cho. The
		// other three views must be TextViews for the cast below.
		if (v.getId() != R.id.tv_pace_cancel) {
			Intent data = new Intent();
			data.putExtra("cho", ((TextView) v).getText().toString());
			setResult(3, data);
		}
		finish();
	}
}
