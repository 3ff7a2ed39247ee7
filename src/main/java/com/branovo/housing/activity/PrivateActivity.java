/*
 * Collects a private trip request (destination, plan, arrival and leaving dates, party size,
 * budget, special requests, chosen features, name and phone), checks it, and hands every value to
 * MakeOrder as trimmed string extras. Destination, plan and features come from CityActivity,
 * DialogActivity and ChooseFeatureActivity, started with request codes 2, 33 and 55, and their
 * replies fill views in onActivityResult. The two date pickers set startTime and endTime, and once
 * both exist et_nums shows the inclusive day count. When MakeOrder answers request 15 with result
 * 5, this screen passes that result up and closes.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for the four counter buttons through onClick; its own onDateSet is
 * empty because each picker is given an anonymous listener.
 */
public class PrivateActivity extends BaseActivity implements OnClickListener,DatePickerDialog.OnDateSetListener ,Serializable{

	private LinearLayout iv_private_back;
	private Button btn_private_one;
	private Button btn_private_two;
	private ImageButton ib_ib_peoples_add;
	private ImageButton ib_ib_peoples_cut;
	private ImageButton ib_money_cut;
	private ImageButton ib_money_add;
	private DatePickerDialog datePickerDialog;
	public static final String DATEPICKER_TAG = "datepicker";
	private TextView private_tv_feature;
	private RelativeLayout rl_feature;
	private RelativeLayout rl_plan;
	private RelativeLayout rl_two;
	/**
	 * Party size behind the +/- buttons, starting at 1. Text typed into et_peoplenum is not read
	 * back here, so the next tap continues from this counter.
	 */
	private int pNum = 1;
	/**
	 * Budget counter that moves in steps of 500; the cut button never goes below 1000.
	 */
	private int mNum = 1000;
	private boolean isOne = false;
	private boolean isTwo = false;

	private Button btn_private_next;
	/**
	 * Both dates stay null until picked. The leaving-date picker will not open while startTime is
	 * null.
	 */
	private Date startTime = null;
	private Date endTime = null;
	private TextView tv_fu;
	private TextView tv_plan;
	private TextView tv_desti;
    private TextView et_nums;
    private EditText et_peoplenum;
    private EditText et_moneynum;
    private EditText et_pri_order;
    private EditText et_name;
    private EditText et_phone;
    private SharedPreferences spPreferences;
    private Editor editor;
    /**
     * getResult holds the feature names from the last selection; resultID holds their ids and goes
     * to MakeOrder under "RESULTID".
     */
    private int num = 0;
    private ArrayList<String> getResult = new ArrayList<String>();
    private StringBuilder builder;
    private ArrayList<String> resultID = new ArrayList<String>();
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_private);
		// Private preferences file named "order"; editor is the editor taken from it.
		spPreferences = getSharedPreferences("order",
				Context.MODE_PRIVATE);
		editor = spPreferences.edit();
		
		iv_private_back = (LinearLayout) findViewById(R.id.btn_back);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		rl_plan = (RelativeLayout) findViewById(R.id.rl_plan);
		tv_fu = (TextView) findViewById(R.id.tv_fu);
		tv_plan = (TextView) findViewById(R.id.tv_plan);
		tv_desti = (TextView) findViewById(R.id.tv_desti);
		btn_private_one = (Button) findViewById(R.id.btn_private_one);
		btn_private_two = (Button) findViewById(R.id.btn_private_two);
		et_nums = (TextView) findViewById(R.id.et_nums);
		et_peoplenum = (EditText) findViewById(R.id.et_peoplenum);
		// A two-character limit on a numeric field keeps any typed party size at 99 or below.
		et_peoplenum.setFilters(new InputFilter[]{new LengthFilter(2)});
		et_peoplenum.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_moneynum = (EditText) findViewById(R.id.et_moneynum);
		// The budget may have at most seven digits, which is the same limit the next button
		// checks.
		et_moneynum.setFilters(new InputFilter[]{new LengthFilter(7)});
		et_moneynum.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_pri_order = (EditText) findViewById(R.id.et_pri_order);
		et_pri_order.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et_pri_order.setInputType(InputType.TYPE_CLASS_TEXT);
		et_pri_order.setGravity(Gravity.TOP);
		// Special requests are capped at 300 characters, matching the length check done before
		// submitting.
		et_pri_order.setFilters(new InputFilter[]{new LengthFilter(300)});
		et_pri_order.setSingleLine(false);
		et_pri_order.setHorizontallyScrolling(false);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		ib_ib_peoples_cut = (ImageButton) findViewById(R.id.ib_peoples_cut);
		ib_ib_peoples_add = (ImageButton) findViewById(R.id.ib_peoples_add);
		ib_money_cut = (ImageButton) findViewById(R.id.ib_money_cut);
		ib_money_add = (ImageButton) findViewById(R.id.ib_money_add);
		ib_ib_peoples_cut.setOnClickListener(this);
		ib_ib_peoples_add.setOnClickListener(this);
		ib_money_cut.setOnClickListener(this);
		ib_money_add.setOnClickListener(this);
		
		rl_two.setOnClickListener(this);
		rl_feature = (RelativeLayout) findViewById(R.id.rl_feature);
		btn_private_next = (Button) findViewById(R.id.btn_private_next);
		private_tv_feature = (TextView) findViewById(R.id.private_tv_feature);
		
		// The day count reads "0" until both dates have been chosen.
		et_nums.setText("0");		
		
		rl_two.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The city screen replies on request 2 with result code 89 and the city name under
				// "CITY".
				Intent intent = new Intent(PrivateActivity.this,CityActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		
		btn_private_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Checks run in order, and the first one that fails shows its toast and stops
				// submission. The name and phone emptiness checks apply only while the field's
				// hint equals the given prompt text.
				if(tv_desti.getText().toString().trim().equals("")) {
					Toast.makeText(PrivateActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
				} else if(btn_private_one.getText().toString().trim().equals("")) {
					Toast.makeText(PrivateActivity.this, "请选择您的到达时间", Toast.LENGTH_SHORT).show();
				} else if(btn_private_two.getText().toString().trim().equals("")) {
					Toast.makeText(PrivateActivity.this, "请选择您的离开时间", Toast.LENGTH_SHORT).show();
				} else if(et_name.getHint().toString().trim().equals("请输入您的姓名")&&et_name.getText().toString().trim().equals("")) {
					Toast.makeText(PrivateActivity.this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
					
				} else if(et_phone.getHint().toString().trim().equals("请输入您的电话")&&et_phone.getText().toString().trim().equals("")) {
					Toast.makeText(PrivateActivity.this, "请输入您的电话", Toast.LENGTH_SHORT).show();
					
				} else if(!Utils.isPhone(et_phone.getText().toString().trim())) {
					MyToast.shortToast(PrivateActivity.this, "对不起，请输入正确的手机号码！");
					
				} else if(et_pri_order.getText().toString().trim().length()>300) {
					MyToast.shortToast(PrivateActivity.this, "对不起，特殊要求字数超出限额！");
					
				} else if(et_moneynum.getText().toString().trim().length()>7) {
					MyToast.shortToast(PrivateActivity.this, "预算最多为7位！");	
				} else if(!et_peoplenum.getText().toString().trim().equals("")&&Integer.parseInt(et_peoplenum.getText().toString().trim())>99) {
						MyToast.shortToast(PrivateActivity.this, "人数最多为99人！");	
				} else {
					if(!et_peoplenum.getText().toString().trim().equals("")) {
						
						// Each value is sent trimmed under a key named after its widget. MakeOrder
						// is started for request 15, and its result 5 is handled in
						// onActivityResult.
						Intent intent = new Intent(PrivateActivity.this,MakeOrder.class);
						intent.putExtra("tv_plan", tv_plan.getText().toString().trim());
						intent.putExtra("tv_desti", tv_desti.getText().toString().trim());
						intent.putExtra("btn_private_one", btn_private_one.getText().toString().trim());
						intent.putExtra("btn_private_two", btn_private_two.getText().toString().trim());
						intent.putExtra("et_nums", et_nums.getText().toString().trim());
						intent.putExtra("et_peoplenum", et_peoplenum.getText().toString().trim());
						intent.putExtra("et_moneynum", et_moneynum.getText().toString().trim());
						intent.putExtra("et_pri_order", et_pri_order.getText().toString().trim());
						intent.putExtra("private_tv_feature", private_tv_feature.getText().toString().trim());	
						intent.putExtra("et_name", et_name.getText().toString().trim());
						intent.putExtra("et_phone", et_phone.getText().toString().trim());	
						intent.putStringArrayListExtra("RESULTID", resultID);
						startActivityForResult(intent, 15);
					} else {
						// Same extras as above; here the party size is sent as an empty string.
						Intent intent = new Intent(PrivateActivity.this,MakeOrder.class);
						intent.putExtra("tv_plan", tv_plan.getText().toString().trim());
						intent.putExtra("tv_desti", tv_desti.getText().toString().trim());
						intent.putExtra("btn_private_one", btn_private_one.getText().toString().trim());
						intent.putExtra("btn_private_two", btn_private_two.getText().toString().trim());
						intent.putExtra("et_nums", et_nums.getText().toString().trim());
						intent.putExtra("et_peoplenum", et_peoplenum.getText().toString().trim());
						intent.putExtra("et_moneynum", et_moneynum.getText().toString().trim());
						intent.putExtra("et_pri_order", et_pri_order.getText().toString().trim());
						intent.putExtra("private_tv_feature", private_tv_feature.getText().toString().trim());	
						intent.putExtra("et_name", et_name.getText().toString().trim());
						intent.putExtra("et_phone", et_phone.getText().toString().trim());	
						intent.putStringArrayListExtra("RESULTID", resultID);
						startActivityForResult(intent, 15);
					}
				}
			}
		});
		
		
		
		rl_plan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The plan dialog replies on request 33 with result code 3 and the choice under
				// "cho".
				Intent intent = new Intent(PrivateActivity.this,DialogActivity.class);
				startActivityForResult(intent, 33);
			}
			
		});
		rl_feature.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The feature list opens only when Utils.checkNetworkConnection passes; otherwise
				// a network error toast is shown.
				if(Utils.checkNetworkConnection(PrivateActivity.this)) {
					Intent intent = new Intent(PrivateActivity.this,ChooseFeatureActivity.class);
					startActivityForResult(intent, 55);
				} else {
					Toast.makeText(PrivateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		iv_private_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The keyboard is hidden before finishing so it does not stay up after the screen
				// closes.
				hintKb();
				finish();
			}
			
		});
		
		btn_private_one.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi") @Override
			public void onClick(View arg0) {
				
				isOne = true;
						
						Calendar calendar = Calendar.getInstance();
						
						int yearNow = calendar.get(Calendar.YEAR);
						
						// The picker opens on today's date; the chosen date is validated inside
						// the callback.
						datePickerDialog = DatePickerDialog.newInstance(new OnDateSetListener() {
							
							@Override
							public void onDateSet(DatePickerDialog arg0, int year, int month,
									int day) {
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
								 // This deprecated Date constructor takes the year minus 1900 and
								 // a zero-based month, the same month base the picker passes, and
								 // gives local midnight.
								 startTime = new Date(year-1900, month, day);														
								isOne = false;	
								num++;
								Calendar rightNow = Calendar.getInstance();
								// the arrival date may not lie before today
								if((startTime.getYear()+1900)<rightNow.get(Calendar.YEAR)||(((startTime.getYear()+1900)==rightNow.get(Calendar.YEAR))&&(startTime.getMonth()<rightNow.get(Calendar.MONTH)))||(((startTime.getYear()+1900)==rightNow.get(Calendar.YEAR))&&(startTime.getDate()<rightNow.get(Calendar.DAY_OF_MONTH))&&(startTime.getMonth()==rightNow.get(Calendar.MONTH)))) {
									Toast.makeText(PrivateActivity.this, "开始时间必须晚于今天", Toast.LENGTH_SHORT).show();
								} else {
									// The button text is only updated when the date is accepted,
									// as yyyy-MM-dd.
									btn_private_one.setText(df.format(startTime));
								
									if(startTime!=null&&endTime!=null) {
										// The millisecond difference is divided by 86,400,000 to
										// get whole days, and 1 is added so both ends count. For
										// example, arriving on the 3rd and leaving on the 5th
										// gives 2, shown as 3.
										int dat = (int) ((endTime.getTime() - startTime.getTime())/ (1000 * 60 * 60 * 24));
										if(dat<0) {
											Toast.makeText(PrivateActivity.this, "时间冲突", Toast.LENGTH_SHORT).show();
										} else {
											et_nums.setText((dat+1)+"");
										}
									}
								}
								
								
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
						
						datePickerDialog.setVibrate(false);
						// Only the current year and the next two years can be chosen.
						datePickerDialog.setYearRange(yearNow,yearNow+2);
						// Shown through the fragment manager under DATEPICKER_TAG.
						datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
			}
			
		});
		
		btn_private_two.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi") @Override
			public void onClick(View arg0) {
				
				// The arrival date must be picked first, because the leaving date is compared
				// against startTime.
				if(startTime==null) {
					Toast.makeText(PrivateActivity.this, "请先选择到达时间", Toast.LENGTH_SHORT).show();
				} else {
				
				isTwo = true;				
				Calendar calendar = Calendar.getInstance();
				
				int yearNow = calendar.get(Calendar.YEAR);
			
						datePickerDialog = DatePickerDialog.newInstance(new OnDateSetListener() {
							
							@Override
							public void onDateSet(DatePickerDialog arg0, int year, int month,
									int day) {
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
								 endTime = new Date(year-1900, month, day);
								// A leaving date earlier than startTime gets a toast, and the
								// button keeps its previous text.
								if(endTime.getTime() - startTime.getTime()<0) {
									Toast.makeText(PrivateActivity.this, "离开时间必须早于到达时间", Toast.LENGTH_SHORT).show();
								} else {
								
								isTwo = false;
								num++;
								btn_private_two.setText(df.format(endTime));
								}
								// The inclusive day count is recomputed the same way as in the
								// arrival picker.
								if(startTime!=null&&endTime!=null) {
									int dat = (int) ((endTime.getTime() - startTime.getTime())/ (1000 * 60 * 60 * 24));
									if(dat<0) {
										Toast.makeText(PrivateActivity.this, "时间冲突", Toast.LENGTH_SHORT).show();
									} else {
										et_nums.setText((dat+1)+"");
									}
								}
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
						
						datePickerDialog.setVibrate(false);
						datePickerDialog.setYearRange(yearNow,yearNow+2);
						datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
				}
			}
			
		});
		
		spPreferences.edit().putStringSet("choose", null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen directly; the method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	/**
	 * Hides the soft keyboard from the focused view's window, but only when the input method is
	 * active and a focused view with a window token exists.
	 */
	private void hintKb() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()&& getCurrentFocus()!=null) {
			if (getCurrentFocus().getWindowToken()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

	}

	/**
	 * Not used by either picker, since each one has its own anonymous listener.
	 */
	@Override
	public void onDateSet(DatePickerDialog arg0, int arg1, int arg2, int arg3) {
		
	}
  /**
   * Each branch matches both the request code and the result code the child screen sends, and uses
   * data without checking it for null.
   */
  public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==33&&resultCode==3) {
			if(data.getStringExtra("cho")!=null)
			tv_plan.setText(data.getStringExtra("cho"));
		} else if(requestCode==2&&resultCode==89) {
			if(data.getStringExtra("CITY")!=null)
			tv_desti.setText(data.getStringExtra("CITY"));
		} else if(requestCode==15&&resultCode==5) {
			// Forwards "which" (default 0) with result 5 and finishes, so a finished order closes
			// this screen as well.
			Intent intent = new Intent();
			intent.putExtra("which", data.getIntExtra("which", 0));
			setResult(5,intent);
			finish();
  } else if(requestCode==55&&resultCode==55) {
	  if(data.getStringArrayListExtra("RESULT")!=null) {
		  // Joins the feature names with a trailing space, so ["A","B"] becomes "A B ". An empty
		  // list sets the zero-selected text instead.
		  builder = new StringBuilder();
		  getResult = data.getStringArrayListExtra("RESULT");
		  
		  for(String s:getResult) {
			  builder.append(s+" ");
		  }
		  if(builder.length()==0) {
			  private_tv_feature.setText("已选择0项特色服务");
		  } else {
			  private_tv_feature.setText(builder);
		  }
	  }	  if(data.getStringArrayListExtra("RESULTID")!=null) {
		  // The ids replace the previous selection rather than being added to it.
		  resultID.clear();
		  for(String s:data.getStringArrayListExtra("RESULTID")) {
			 resultID.add(s);
		  }
	  }
  }
}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view's id with one counter button; only one can match.
		int id = v.getId();
		if(id == ib_ib_peoples_cut.getId()){
			// At 1 a toast is shown and nothing changes. Otherwise the count drops, and on
			// reaching 1 the minus icon switches back to the grey "cut" drawable.
			if(pNum<=1){
				Toast.makeText(PrivateActivity.this, "旅行人数最少为1", Toast.LENGTH_SHORT).show();
			} else {
				et_peoplenum.setText((--pNum)+"");
				if(Integer.parseInt(et_peoplenum.getText().toString().trim())==1) {
					ib_ib_peoples_cut.setBackgroundResource(R.drawable.cut);
				}
			}

		}
		if(id == ib_ib_peoples_add.getId()){
			// Adding turns both icons green. The counter has no upper bound here; the next button
			// rejects more than 99.
			ib_ib_peoples_cut.setBackgroundResource(R.drawable.cut_green);
			ib_ib_peoples_add.setBackgroundResource(R.drawable.add_green);
			et_peoplenum.setText((++pNum)+"");
		}
		if(id == ib_money_cut.getId()){
			// Example: at 1500 a tap shows 1000 and greys the minus icon, and a further tap only
			// shows the minimum-budget toast.
			if(mNum<=1000){
				ib_money_cut.setBackgroundResource(R.drawable.cut);
				Toast.makeText(PrivateActivity.this, "预算最少为1000元左右", Toast.LENGTH_SHORT).show();
			} else {
				et_moneynum.setText((mNum-=500)+"");	
				if(Integer.parseInt(et_moneynum.getText().toString().trim())==1000) {
					ib_money_cut.setBackgroundResource(R.drawable.cut);
				}
			}

		}
		if(id == ib_money_add.getId()){
				ib_money_cut.setBackgroundResource(R.drawable.cut_green);
				ib_money_add.setBackgroundResource(R.drawable.add_green);
				// Each tap raises the budget by 500, for example from 1000 to 1500.
				et_moneynum.setText((mNum+=500)+"");

		}
		
	}
	
}
