/*
 * Shows the about screen and fills the version label with BaseApplication.locName after the
 * current-version prefix; ActivityBack.getInstance(this) runs right after the layout is set.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.tools.ActivityBack;

/** 关于我们：版本号、公司介绍、客服热线。 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ActivityBack.getInstance(this);
		((TextView) findViewById(R.id.tv_about_version)).setText("当前版本：" + BaseApplication.locName);
	}
}
