/*
 * Offers three sort orders as radio buttons and returns the chosen one with result code 91.
 * onCreate pre-checks the button matching the SEQUENCE extra, and the flag makes the listener
 * ignore that first programmatic check so the screen does not close at once. Every later change
 * puts "", "asc" or "desc" under SEQUENCE and finishes.
 */
package com.branovo.housing.dialog.sequence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;

public class SequenceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	private RadioGroup rg_sequence_order;
	private RadioButton rb_sequence_noorder;
	private RadioButton rb_sequence_up;
	private RadioButton rb_sequence_down;
	/**
	 * Stays false until the first checked-change event has been passed over, then stays true.
	 */
	private boolean flag=false;
	
	private void initView() {
		rg_sequence_order = (RadioGroup) findViewById(R.id.rg_sequence_order);
		rb_sequence_noorder = (RadioButton) findViewById(R.id.rb_sequence_noorder);
		rb_sequence_up = (RadioButton) findViewById(R.id.rb_sequence_price_LTH);
		rb_sequence_down = (RadioButton) findViewById(R.id.rb_sequence_price_HTL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sequence);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initView();
		rg_sequence_order.setOnCheckedChangeListener(this);
		
		String sequenceNum=getIntent().getStringExtra("SEQUENCE");
		initChecked(sequenceNum);
	}

	@Override
	public void onCheckedChanged(RadioGroup rgId, int itemId) {
		if(flag){
			Intent intent=new Intent();
			switch (itemId) {
			case R.id.rb_sequence_noorder:
				intent.putExtra("SEQUENCE","");
				break;
			case R.id.rb_sequence_price_LTH:
				intent.putExtra("SEQUENCE","asc");
				break;
			case R.id.rb_sequence_price_HTL:
				intent.putExtra("SEQUENCE","desc");			
				break;
			}
			setResult(91, intent);
			finish();
		}else{
			flag=true;
		}
	}
	
	private void initChecked(String num){
		// A null extra checks the no-order button; a value other than null, "asc" or "desc" checks
		// nothing.
		if(num==null){
			rb_sequence_noorder.setChecked(true);
		}else if("asc".equals(num)){
			rb_sequence_up.setChecked(true);
		}else if("desc".equals(num)){
			rb_sequence_down.setChecked(true);
		}
	}

	/**
	 * Leaves without calling setResult, so the caller receives no SEQUENCE extra.
	 */
	public void cancel(View view){
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Same slide-down exit animation as the price dialog, played for both the cancel path and
		// a selection.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
	}
}
