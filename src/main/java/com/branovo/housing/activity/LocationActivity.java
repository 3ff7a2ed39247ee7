/*
 * Lets the user pick a city and type an address, then returns both to the caller. The start intent
 * supplies NO, show_city and addString to set up the screen. Tapping the city row opens
 * CityActivity with request code 3, and a reply carrying result 89 updates the shown city. Leaving
 * through the back key or the back button finishes with result 66, carrying the city in CI and the
 * address in DI.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;

public class LocationActivity extends BaseActivity {
	private EditText tv_dii;// 地址输入框
	private TextView tv_cityed;// 所选城市
	private RelativeLayout rl_ccity;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first back press, where the repeat count is 0. Returning true stops
		// the default back handling, which would finish without this result.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("CI", tv_cityed.getText().toString());
			intent.putExtra("DI", tv_dii.getText().toString());
			setResult(66, intent);
			this.finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		LinearLayout ll_asd = (LinearLayout) findViewById(R.id.ll_asd);
		View v_linn = findViewById(R.id.v_linn);
		// "no" hides ll_asd and its divider. INVISIBLE keeps their space in the layout.
		if (getIntent().getStringExtra("NO").equals("no")) {
			ll_asd.setVisibility(View.INVISIBLE);
			v_linn.setVisibility(View.INVISIBLE);
		}
		tv_cityed = (TextView) findViewById(R.id.tv_cityed);
		tv_cityed.setText(getIntent().getStringExtra("show_city"));
		tv_dii = (EditText) findViewById(R.id.tv_dii);
		// A null or empty addString leaves the field as the layout defines it.
		if (getIntent().getStringExtra("addString") == null
				|| getIntent().getStringExtra("addString").equals("")) {
		} else {
			tv_dii.setText(getIntent().getStringExtra("addString"));
		}
		rl_ccity = (RelativeLayout) findViewById(R.id.rl_ccity);
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the same CI/DI result and code 66 as the back key, so both exits return
				// identical data.
				Intent intent = new Intent();
				intent.putExtra("CI", tv_cityed.getText().toString());
				intent.putExtra("DI", tv_dii.getText().toString());
				setResult(66, intent);
				finish();
			}
		});
		rl_ccity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LocationActivity.this,
						CityActivity.class);
				// The request code 3 is the one onActivityResult matches.
				startActivityForResult(intent, 3);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 89 for request 3 is accepted, and other replies are ignored. A null CITY
		// keeps the current city.
		if (requestCode == 3 && resultCode == 89) {
			if (data.getStringExtra("CITY") != null) {
				tv_cityed.setText(data.getStringExtra("CITY"));
			}
			String cc = data.getStringExtra("CITYCODE");
		}

	}
}
