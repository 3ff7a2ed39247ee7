package com.branovo.housing.global;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Base of the app's screens: keeps {@link #context} pointing at the foreground activity. */
public class BaseActivity extends FragmentActivity {

	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is set again on resume, so returning to an earlier screen points context back at
		// it.
		context = this;
	}
}
