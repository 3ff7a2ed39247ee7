/*
 * Lets the user pick a city through CityActivity, then hands the texts of tv_cityedd and tv_diii
 * back to the caller. The back button, tv_serser and the hardware back key each do the same thing:
 * they put those two texts into an Intent under "CI" and "DI", set result code 1 and finish.
 * Tapping rll_ccity starts CityActivity with request code 1. onActivityResult then writes the
 * returned "CITY" into tv_cityedd when the result code is 89.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;

public class TicketsSearchActivity extends BaseActivity {
	private TextView tv_cityedd;
	private TextView tv_diii;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_search);
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// tv_cityedd and tv_diii are only read when a click happens, which is after
				// onCreate has assigned them further down.
				intent.putExtra("CI", tv_cityedd.getText().toString());
				intent.putExtra("DI", tv_diii.getText().toString());
				setResult(1, intent);
				finish();
			}
		});
		TextView tv_serser = (TextView) findViewById(R.id.tv_serser);
		tv_serser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("CI", tv_cityedd.getText().toString());
				intent.putExtra("DI", tv_diii.getText().toString());
				setResult(1, intent);
				finish();
			}
		});
		RelativeLayout rll_ccity = (RelativeLayout) findViewById(R.id.rll_ccity);
		// These must be assigned inside onCreate because every listener and onKeyDown reads them.
		// Assigning them after the listeners are attached works, since no listener can run before
		// onCreate returns.
		tv_cityedd = (TextView) findViewById(R.id.tv_cityedd);
		tv_diii = (TextView) findViewById(R.id.tv_diii);
		rll_ccity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketsSearchActivity.this, CityActivity.class);
				startActivityForResult(intent, 1);

			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to request code 1 with result code 89 updates the city. Any other pair is
		// ignored, including a cancelled CityActivity, which returns code 0.
		if ((requestCode == 1) && (resultCode == 89)) {

			// A null "CITY" extra leaves the previously shown city text unchanged.
			if (data.getStringExtra("CITY") != null) {
				tv_cityedd.setText(data.getStringExtra("CITY"));
			}
			data.getStringExtra("CITYCODE");
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is handled; repeats from holding the key go to
		// the default handling. Returning true consumes the event, so the base class does not act
		// on this press as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			intent.putExtra("CI", tv_cityedd.getText().toString());
			intent.putExtra("DI", tv_diii.getText().toString());
			setResult(1, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
