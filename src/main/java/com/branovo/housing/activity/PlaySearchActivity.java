/*
 * Search screen that lets the user pick a city and then sends the city text and the tv_diii text
 * back to the caller. Three exits do this: the back view, the search text and the hardware back
 * key. Each exit puts "CI" and "DI" extras, sets result code 1 and finishes. Tapping the city row
 * opens City2Activity with request code 1, and a reply with result code 89 carrying "CITY"
 * replaces the shown city.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;

public class PlaySearchActivity extends BaseActivity {
	private TextView tv_cityedd, tv_diii;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_search);

		TextView tv_search_title = (TextView) findViewById(R.id.tv_search_title);
		tv_search_title.setText("景点搜索");

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The same "CI"/"DI" pair is built in all three exits; the keys must stay in step
				// with what PlayingActivity reads.
				intent.putExtra("CI", tv_cityedd.getText().toString());
				intent.putExtra("DI", tv_diii.getText().toString());
				PlaySearchActivity.this.setResult(1, intent);
				finish();
			}
		});

		TextView tv_serser = (TextView) findViewById(R.id.tv_serser);
		tv_serser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("CI", tv_cityedd.getText().toString());
				intent.putExtra("DI", tv_diii.getText().toString());
				PlaySearchActivity.this.setResult(1, intent);
				finish();
			}
		});

		RelativeLayout rll_ccity = (RelativeLayout) findViewById(R.id.rll_ccity);
		// These are assigned after the listeners above are registered; that works because the
		// listeners only read them on a click, after onCreate has returned.
		tv_cityedd = (TextView) findViewById(R.id.tv_cityedd);
		tv_diii = (TextView) findViewById(R.id.tv_diii);
		rll_ccity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlaySearchActivity.this,
						City2Activity.class);
				startActivityForResult(intent, 1);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result 89 is accepted; any other reply, such as backing out of the
		// city picker, leaves the city text unchanged.
		if (requestCode == 1 && resultCode == 89) {
			// A reply without "CITY" keeps the previously shown city.
			if (data.getStringExtra("CITY") != null) {
				tv_cityedd.setText(data.getStringExtra("CITY"));
			}
			data.getStringExtra("CITYCODE");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a press, so a held key does not
		// finish twice; returning true consumes the key, so the default back handling does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("CI", tv_cityedd.getText().toString());
			intent.putExtra("DI", tv_diii.getText().toString());
			PlaySearchActivity.this.setResult(1, intent);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}

}
