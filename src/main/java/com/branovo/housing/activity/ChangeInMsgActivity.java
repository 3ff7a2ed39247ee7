/*
 * Lets the user edit or delete one guest record that arrives as a serialized ListOrderPerson in
 * the launching Intent. onCreate fills the form from that record. The card type, sex and birthday
 * rows open dialogs that write the chosen value back into their TextViews. Save checks that all
 * five fields are non-empty and passes a new record to changeMsg, while the delete button asks for
 * confirmation before calling delInMsg. Both requests run an HTTP GET on a new thread, parse the
 * JSON reply into ChangeInMsg with Gson, and post back to the UI thread to toast, hide
 * rel_changein_bar and, on "01", return result 22 and finish.
 */
package com.branovo.housing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.ListOrderPerson;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.time.DatePicker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 修改入住人信息界面
 */
public class ChangeInMsgActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_type;
	private LinearLayout ll_sex;
	private LinearLayout ll_birthday;
	private TextView tv_cardtype;
	private TextView tv_sextype;
	private TextView tv_brithday;

	/**
	 * Numeric code of the last card type picked in showType: 1, 2 or 3 for the three rows in
	 * order. The request sends the displayed label, not this number.
	 */
	private int typeChoose;
	/**
	 * Numeric code of the last sex picked in showSex: 1 for the first row, 2 for the second.
	 */
	private int sexChoose;
	private EditText et_idcard;
	/**
	 * Must be present in the Intent under the key "listOrderPerson", because onCreate reads its
	 * fields without a null check. Its sorpeRid is the only value both requests take from it.
	 */
	private ListOrderPerson listOrderPerson;
	private EditText et_inname;
	private TextView tv_saveinmsg;
	/**
	 * Progress overlay. It is made visible when a request starts, and the UI-thread callbacks of
	 * that request hide it again.
	 */
	private RelativeLayout rel_changein_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeinmsg);
		ActivityBack.getInstance(this);
		rel_changein_bar = (RelativeLayout) findViewById(R.id.rel_changein_bar);
		tv_saveinmsg = (TextView) findViewById(R.id.tv_saveinmsg);
		tv_saveinmsg.setOnClickListener(this);
		listOrderPerson = (ListOrderPerson) getIntent().getSerializableExtra(
				"listOrderPerson");
		et_inname = (EditText) findViewById(R.id.et_inname);
		tv_cardtype = (TextView) findViewById(R.id.tv_cardtype);
		tv_sextype = (TextView) findViewById(R.id.tv_sextype);
		tv_brithday = (TextView) findViewById(R.id.tv_brithday);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);

		ll_type.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_birthday.setOnClickListener(this);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_idcard.setSelection(et_idcard.length());
		TextView tv_deletein = (TextView) findViewById(R.id.tv_deletein);
		tv_deletein.setOnClickListener(this);
		// Both codes start at 1, the first option of each dialog, whatever text the loaded record
		// puts on screen.
		typeChoose = 1;
		sexChoose = 1;
		// The form starts with the record's own values, so saving without edits resends them
		// unchanged.
		et_inname.setText(listOrderPerson.name);
		tv_cardtype.setText(listOrderPerson.cardtype);
		et_idcard.setText(listOrderPerson.number);
		tv_sextype.setText(listOrderPerson.sex);
		tv_brithday.setText(listOrderPerson.birthdate);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_type:
			showType();
			break;
		case R.id.ll_sex:
			showSex();
			break;
		case R.id.ll_birthday:
			showBrithday();
			break;
		case R.id.tv_saveinmsg:
			ListOrderPerson lop = new ListOrderPerson();
			// Each check trims first, so whitespace-only input counts as empty. The break leaves
			// the switch, so nothing is sent until every field has a value.
			if (et_inname.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			if (tv_cardtype.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
				break;
			}
			if (et_idcard.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (tv_sextype.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				break;
			}
			if (tv_brithday.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
				break;
			}
			// Only sorpeRid is copied from the loaded record and the rest comes from the screen.
			// Only the number is trimmed before sending, so name, card type, sex and birthdate
			// keep any surrounding spaces.
			lop.sorpeRid = listOrderPerson.sorpeRid;
			lop.name = et_inname.getText().toString();
			lop.cardtype = tv_cardtype.getText().toString();
			lop.number = et_idcard.getText().toString().trim();
			lop.sex = tv_sextype.getText().toString();
			lop.birthdate = tv_brithday.getText().toString();
			changeMsg(lop);
			// Showing the overlay after starting the thread is still ordered correctly. The
			// thread's UI updates go through runOnUiThread and queue behind this click handler,
			// which is running on the main thread.
			rel_changein_bar.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_deletein:
			showDel();
			break;
		}

	}

	/**
	 * Runs on a new thread because the blocking connection may not run on the main thread. All
	 * view changes are posted back with runOnUiThread.
	 */
	private void changeMsg(final ListOrderPerson lPerson) {
		new Thread() {
			public void run() {

				try {
					// Each field is URL-encoded as UTF-8, so spaces become '+' and the text 男
					// becomes %E7%94%B7. sorpeRid is appended without encoding.
					String path = UrlConstants.SERVERURL_V2L
							+ "updateOrderPerson?sorpeRid=" + lPerson.sorpeRid
							+ "&name=" + URLEncoder.encode(lPerson.name, "UTF-8")
							+ "&cardtype=" + URLEncoder.encode(lPerson.cardtype, "UTF-8")
							+ "&number=" + URLEncoder.encode(lPerson.number, "UTF-8")
							+ "&sex=" + URLEncoder.encode(lPerson.sex, "UTF-8")
							+ "&birthdate=" + URLEncoder.encode(lPerson.birthdate, "UTF-8");
					// 系统版本号首位小于5时按ISO-8859-1重新解读路径
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						// Decoding the UTF-8 bytes as ISO-8859-1 turns each byte into one char. An
						// all-ASCII path, which the encoded fields give, comes out identical, so
						// only non-ASCII characters in the base URL or sorpeRid are changed.
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					System.out.println(path);
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Only a read timeout of 16 seconds is set. getResponseCode sends the request,
					// and any status other than 200 takes the error branch below.
					conn.setReadTimeout(16000);
					if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line;
						// readLine drops the line breaks, which does not matter for the JSON that
						// follows.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						Gson gson = new Gson();
						// Gson returns null for an empty body. That case skips every branch below,
						// so no toast appears.
						final ChangeInMsg changeInMsg = gson.fromJson(
								sb.toString(), ChangeInMsg.class);
						runOnUiThread(new Runnable() {
							public void run() {
								if (changeInMsg != null) {
									// "01" is the success code. Result 22 with an empty Intent
									// reaches the launching activity through onActivityResult
									// before this screen closes.
									if (changeInMsg.success.equals("01")) {
										Toast.makeText(
												ChangeInMsgActivity.this,
												"修改成功", Toast.LENGTH_SHORT)
												.show();
										Intent mIntent = new Intent();
										ChangeInMsgActivity.this.setResult(22,
												mIntent);
										ChangeInMsgActivity.this.finish();
									} else {
										Toast.makeText(
												ChangeInMsgActivity.this,
												"修改失败", Toast.LENGTH_SHORT)
												.show();
									}
									// Runs only when a reply was parsed. On success the activity
									// is already finishing, so this matters mainly for the failure
									// toast path.
									rel_changein_bar.setVisibility(View.GONE);
								}
							}
						});

					} else {
						// A non-200 status gets the same message as an exception, so the user
						// cannot tell them apart.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_changein_bar.setVisibility(View.GONE);

								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});

					}
				} catch (Exception e) {
					// Catches failures from URL building, connecting, reading and JSON parsing.
					// The UI work is posted back because views may only be touched on the main
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rel_changein_bar.setVisibility(View.GONE);

							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});

				}
			};
		}.start();
	}

	/**
	 * Builds a centered confirmation dialog. Tapping outside it or the cancel button only
	 * dismisses it.
	 */
	private void showDel() {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		LayoutParams attributes = window.getAttributes();
		attributes.dimAmount = 0.8f;
		window.setGravity(Gravity.CENTER);
		View inflate = View.inflate(this, R.layout.layout_delin, null);
		TextView tv_gotodelin = (TextView) inflate
				.findViewById(R.id.tv_gotodelin);
		TextView tv_cancledelin = (TextView) inflate
				.findViewById(R.id.tv_cancledelin);
		tv_gotodelin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Deletion sends only the loaded record's sorpeRid, so unsaved edits on the form
				// are ignored.
				delInMsg(listOrderPerson.sorpeRid);
				rel_changein_bar.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		tv_cancledelin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(inflate);
		dialog.show();
		// The size is written into the attributes object taken from the window earlier, and
		// setAttributes applies it after show() has created the dialog window.
		attributes.width = Utils.dip2px(this, 300);
		attributes.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
	}

	/**
	 * Follows the same request, parse and UI-thread path as changeMsg, but the query carries only
	 * sorpeRid, unencoded. The reply uses the same ChangeInMsg shape, and "01" also ends with
	 * result 22.
	 */
	protected void delInMsg(final String sorpeRid) {
		new Thread() {
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "delete?sorpeRid=" + sorpeRid;
					// 系统版本号首位小于5时按ISO-8859-1重新解读路径
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						// Same re-decoding as in changeMsg. sorpeRid is the only part here that
						// could be non-ASCII.
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					System.out.println(path);
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(16000);
					if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						Gson gson = new Gson();
						final ChangeInMsg changeInMsg = gson.fromJson(
								sb.toString(), ChangeInMsg.class);
						runOnUiThread(new Runnable() {
							public void run() {
								if (changeInMsg != null) {
									// Success also finishes with result 22, so the caller gets the
									// same code for an update or a delete.
									if (changeInMsg.success.equals("01")) {
										Toast.makeText(
												ChangeInMsgActivity.this,
												"删除成功", Toast.LENGTH_SHORT)
												.show();
										Intent mIntent = new Intent();
										ChangeInMsgActivity.this.setResult(22,
												mIntent);
										ChangeInMsgActivity.this.finish();
									} else {
										Toast.makeText(
												ChangeInMsgActivity.this,
												"删除失败", Toast.LENGTH_SHORT)
												.show();

									}
									rel_changein_bar.setVisibility(View.GONE);
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rel_changein_bar.setVisibility(View.GONE);

								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rel_changein_bar.setVisibility(View.GONE);

							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			}
		}.start();

	}

	/**
	 * Builds a full-width dialog anchored to the bottom, inflated fresh on each call. Its rows
	 * start in the layout's default state, because typeChoose is not read when building it.
	 */
	private void showType() {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// Removing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		LayoutParams attributes = window.getAttributes();
		attributes.dimAmount = 0.8f;
		attributes.width = LayoutParams.MATCH_PARENT;
		attributes.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		window.setGravity(Gravity.BOTTOM);
		View inflate = View.inflate(this, R.layout.layout_cardtype, null);
		LinearLayout ll_soldier = (LinearLayout) inflate
				.findViewById(R.id.ll_soldier);
		final RadioButton rb_soldier = (RadioButton) inflate
				.findViewById(R.id.rb_soldier);
		final TextView tv_soldier = (TextView) inflate
				.findViewById(R.id.tv_soldier);

		LinearLayout ll_idcard = (LinearLayout) inflate
				.findViewById(R.id.ll_idcard);
		final RadioButton rb_idcard = (RadioButton) inflate
				.findViewById(R.id.rb_idcard);
		final TextView tv_idcard = (TextView) inflate
				.findViewById(R.id.tv_idcard);
		LinearLayout ll_passport = (LinearLayout) inflate
				.findViewById(R.id.ll_passport);
		final RadioButton rb_passport = (RadioButton) inflate
				.findViewById(R.id.rb_passport);
		final TextView tv_passport = (TextView) inflate
				.findViewById(R.id.tv_passport);
		LinearLayout ll_canclei = (LinearLayout) inflate
				.findViewById(R.id.ll_canclei);
		// Each option row sets its code, marks its own radio button and label as selected and
		// clears the other two, then dismisses and writes a fixed label into tv_cardtype.
		ll_soldier.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				typeChoose = 1;
				rb_soldier.setSelected(true);
				rb_idcard.setSelected(false);
				rb_passport.setSelected(false);
				tv_soldier.setSelected(true);
				tv_idcard.setSelected(false);
				tv_passport.setSelected(false);
				dialog.dismiss();
				tv_cardtype.setText("军人证");
			}
		});
		ll_idcard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				typeChoose = 2;
				rb_soldier.setSelected(false);
				rb_idcard.setSelected(true);
				rb_passport.setSelected(false);
				tv_soldier.setSelected(false);
				tv_idcard.setSelected(true);
				tv_passport.setSelected(false);
				dialog.dismiss();
				tv_cardtype.setText("身份证");
			}
		});
		ll_passport.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				typeChoose = 3;
				rb_soldier.setSelected(false);
				rb_idcard.setSelected(false);
				rb_passport.setSelected(true);
				tv_soldier.setSelected(false);
				tv_idcard.setSelected(false);
				tv_passport.setSelected(true);
				dialog.dismiss();
				tv_cardtype.setText("护照");
			}
		});
		// Cancel only dismisses, leaving typeChoose and tv_cardtype as they were.
		ll_canclei.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(inflate);
		dialog.show();
	}

	/**
	 * Same bottom-dialog pattern as showType with two options. The first sets sexChoose to 1 and
	 * the second to 2, each writing its own fixed label into tv_sextype.
	 */
	private void showSex() {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		LayoutParams attributes = window.getAttributes();
		attributes.dimAmount = 0.8f;
		attributes.width = LayoutParams.MATCH_PARENT;
		attributes.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		window.setGravity(Gravity.BOTTOM);
		View inflate = View.inflate(this, R.layout.layout_sex, null);
		LinearLayout ll_male = (LinearLayout) inflate.findViewById(R.id.ll_male);
		final RadioButton rb_male = (RadioButton) inflate
				.findViewById(R.id.rb_male);
		final TextView tv_male = (TextView) inflate.findViewById(R.id.tv_male);

		LinearLayout ll_female = (LinearLayout) inflate
				.findViewById(R.id.ll_female);
		final RadioButton rb_female = (RadioButton) inflate
				.findViewById(R.id.rb_female);
		final TextView tv_female = (TextView) inflate
				.findViewById(R.id.tv_female);
		LinearLayout ll_cancley = (LinearLayout) inflate
				.findViewById(R.id.ll_cancley);
		ll_male.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				sexChoose = 1;
				rb_male.setSelected(true);
				rb_female.setSelected(false);
				tv_male.setSelected(true);
				tv_female.setSelected(false);
				dialog.dismiss();
				tv_sextype.setText("男");
			}
		});
		ll_female.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				sexChoose = 2;
				rb_male.setSelected(false);
				rb_female.setSelected(true);
				tv_male.setSelected(false);
				tv_female.setSelected(true);
				dialog.dismiss();
				tv_sextype.setText("女");
			}
		});
		ll_cancley.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(inflate);
		dialog.show();
	}

	/**
	 * Bottom dialog holding the DatePicker widget. Confirm writes the picked date into
	 * tv_brithday, and cancel leaves the current text alone.
	 */
	private void showBrithday() {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		LayoutParams attributes = window.getAttributes();
		attributes.dimAmount = 0.8f;
		attributes.width = LayoutParams.MATCH_PARENT;
		attributes.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		window.setGravity(Gravity.BOTTOM);
		View inflate = View.inflate(this, R.layout.layout_brithday, null);

		TextView tv_canclez = (TextView) inflate.findViewById(R.id.tv_canclez);
		TextView tv_surez = (TextView) inflate.findViewById(R.id.tv_surez);
		final DatePicker picker = (DatePicker) inflate.findViewById(R.id.birthday_picker);
		tv_canclez.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		tv_surez.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				// Plain concatenation with no zero padding, so year 1990, month 3 and day 7 give
				// "1990-3-7". getMonth is used exactly as the widget returns it.
				String data = picker.getYear() + "-" + picker.getMonth()
						+ "-" + picker.getDay();
				tv_brithday.setText(data);
			}
		});
		dialog.setContentView(inflate);
		dialog.show();
	}

	/**
	 * Reply shape shared by both requests. Gson fills success from the JSON field of the same
	 * name, which is compared against "01".
	 */
	class ChangeInMsg {
		public String success;
	}
}
