/*
 * Lets the user pick a price range on a two-thumb seek bar and returns it to the caller. onCreate
 * sets the thumbs from the PRICEMIN and PRICEMAX extras, which default to 0 and 7, the first and
 * last index of the label array. The listener stores the indices and their labels as the thumbs
 * move, and confirming writes all four values and returns them with result code 90.
 */
package com.branovo.housing.dialog.price;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.widget.SeekBarPressure;

public class PriceActivity extends BaseActivity {

	/**
	 * Thumb positions are indices into this array; the last entry is a text label instead of a
	 * number, so index 7 marks an open top of the range.
	 */
	private String[] price=new String[]{"0","100","200","300","400","500","800","不限"};
	private SeekBarPressure barPressure;
	private String priceStart;
	private String priceEnd;
	private int priceMin;
	private int priceMax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		barPressure = (SeekBarPressure) findViewById(R.id.sbp_price_doublehead);
		barPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,int mprogressLow, int mprogressHigh, 
					double max,double min) {
				// Example: low index 2 and high index 6 give labels "200" and "800"; the indices
				// are kept too so the caller can pass them back on the next launch.
				priceStart=price[mprogressLow];
				priceEnd=price[mprogressHigh];
				priceMin=mprogressLow;priceMax=mprogressHigh;
			}
		});
		Intent intent=getIntent();
		priceMin=intent.getIntExtra("PRICEMIN", 0);
		priceMax=intent.getIntExtra("PRICEMAX", 7);
		barPressure.setProgressLowInt(priceMin);
		barPressure.setProgressHighInt(priceMax);
	}
	
	public void click(View view){
		switch(view.getId()){
		case R.id.btn_price_back:
		case R.id.tv_price_cancle:
			finish();
			break;
		case R.id.tv_price_ensure:
			Intent intent=getIntent();
			intent.putExtra("PRICEMIN", priceMin);
			intent.putExtra("PRICEMAX", priceMax);
			intent.putExtra("PRICESTART", priceStart);
			intent.putExtra("PRICEEND", priceEnd);
			// Reuses the intent that started this screen, so the caller gets back its own extras
			// plus these four.
			setResult(90, intent);
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so this exit animation replaces the default transition on every
		// way out.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
	}
}
