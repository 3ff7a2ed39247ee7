/*
 * Collects a new frequent guest's name, ID type, ID number, sex and birth date, then sends them as
 * GET query parameters to the addOrderPerson endpoint. Card type and sex come from list dialogs
 * built by choose, and the birthday comes from a date picker. Each of these writes its pick into a
 * TextView that save later reads back. save checks the fields in form order and stops at the first
 * empty one. Only when all are filled does it lock the save button and call addPerson, whose
 * callbacks unlock it again.
 */
package com.branovo.housing.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.Header;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.model.webservice.WebApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;

import java.util.Calendar;

/** 新增常用入住人（extra loginname）；成功后返回 resultCode 23。 */
public class AddInRoomActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Choices shown by choose; the picked string itself is sent as cardtype, not its index.
	 */
	private static final String[] CARD_TYPES = { "身份证", "护照", "军人证" };
	private static final String[] SEXES = { "男", "女" };

	private EditText et_add_name;
	private EditText et_add_number;
	private TextView tv_add_cardtype;
	private TextView tv_add_sex;
	private TextView tv_add_birthday;
	private TextView tv_add_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_in_room);
		ActivityBack.getInstance(this);
		et_add_name = (EditText) findViewById(R.id.et_add_name);
		et_add_number = (EditText) findViewById(R.id.et_add_number);
		tv_add_cardtype = (TextView) findViewById(R.id.tv_add_cardtype);
		tv_add_sex = (TextView) findViewById(R.id.tv_add_sex);
		tv_add_birthday = (TextView) findViewById(R.id.tv_add_birthday);
		tv_add_save = (TextView) findViewById(R.id.tv_add_save);
		tv_add_cardtype.setOnClickListener(this);
		tv_add_sex.setOnClickListener(this);
		tv_add_birthday.setOnClickListener(this);
		tv_add_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_cardtype:
			choose(CARD_TYPES, tv_add_cardtype);
			break;
		case R.id.tv_add_sex:
			choose(SEXES, tv_add_sex);
			break;
		case R.id.tv_add_birthday:
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					tv_add_birthday.setText(year + "-" + (month + 1) + "-" + day);
				}
			}, c.get(Calendar.YEAR) - 30, 0, 1).show();
			break;
		case R.id.tv_add_save:
			save();
			break;
		}
	}

	/**
	 * Shows items as a dialog list and writes the tapped entry into target; which is the index
	 * into items.
	 */
	private void choose(final String[] items, final TextView target) {
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				target.setText(items[which]);
			}
		}).show();
	}

	private void save() {
		final String name = et_add_name.getText().toString().trim();
		final String cardtype = tv_add_cardtype.getText().toString();
		final String number = et_add_number.getText().toString().trim();
		final String sex = tv_add_sex.getText().toString();
		final String birthdate = tv_add_birthday.getText().toString();
		if (name.equals("")) {
			MyToast.shortToast(this, "请输入姓名");
		} else if (cardtype.equals("")) {
			MyToast.shortToast(this, "请选择证件类型");
		} else if (number.equals("")) {
			MyToast.shortToast(this, "请输入证件号码");
		} else if (sex.equals("")) {
			MyToast.shortToast(this, "请选择性别");
		} else if (birthdate.equals("")) {
			MyToast.shortToast(this, "请选择出生日期");
		} else {
			// Disabled before the request so repeated taps cannot send the same person twice; both
			// callbacks in addPerson re-enable it.
			tv_add_save.setClickable(false);
			addPerson(getIntent().getStringExtra("loginname"), name, cardtype, number, sex, birthdate);
		}
	}

	private void addPerson(String username, String name, String cardtype, String number, String sex,
			String birthdate) {
		// Each value is percent-encoded with Uri.encode because the values can be Chinese text;
		// loginname from the starting intent is sent as username.
		String path = UrlConstants.SERVERURL_V2L + "addOrderPerson?username=" + Uri.encode(username)
				+ "&name=" + Uri.encode(name)
				+ "&cardtype=" + Uri.encode(cardtype)
				+ "&number=" + Uri.encode(number)
				+ "&sex=" + Uri.encode(sex)
				+ "&birthdate=" + Uri.encode(birthdate);
		WebApiProvider.getRequest(path, new BaseCallback<AddResult>(AddResult.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, AddResult added) {
				tv_add_save.setClickable(true);
				// Counts as success only when the response body parsed and its success field is
				// exactly "01"; the caller then gets resultCode 23 before this screen finishes.
				if (added != null && "01".equals(added.success)) {
					MyToast.shortToast(AddInRoomActivity.this, "添加成功");
					setResult(23, new Intent());
					finish();
				} else {
					MyToast.shortToast(AddInRoomActivity.this, "添加失败,请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				tv_add_save.setClickable(true);
				MyToast.shortToast(AddInRoomActivity.this, "添加失败,请稍后重试");
			}
		});
	}

	/**
	 * Response shape for addOrderPerson; only success is read.
	 */
	class AddResult {
		public String success;
	}
}
