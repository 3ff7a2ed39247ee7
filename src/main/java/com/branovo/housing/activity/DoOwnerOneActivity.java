/*
 * Collects an owner application with contact name, phone, city and address, and sends it to
 * ownerApply as a GET request. The city comes from CityActivity, started for request 1, and its
 * resultCode 89 reply is written into tv_owner_city. Submit validates the fields in order and
 * stops at the first problem. It then locks the button until the request answers either way.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.Header;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.model.webservice.WebApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;


/** 房东入驻申请（首页"房东入住"横幅进入）：填写联系人、电话、城市和房源地址后提交。 */
public class DoOwnerOneActivity extends BaseActivity {

	private EditText et_owner_name;
	private EditText et_owner_phone;
	private EditText et_owner_address;
	private TextView tv_owner_city;
	private View btn_owner_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_owner_one);
		ActivityBack.getInstance(this);
		et_owner_name = (EditText) findViewById(R.id.et_owner_name);
		et_owner_phone = (EditText) findViewById(R.id.et_owner_phone);
		et_owner_address = (EditText) findViewById(R.id.et_owner_address);
		tv_owner_city = (TextView) findViewById(R.id.tv_owner_city);
		btn_owner_submit = findViewById(R.id.btn_owner_submit);
		tv_owner_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(DoOwnerOneActivity.this, CityActivity.class), 1);
			}
		});
		btn_owner_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_owner_name.getText().toString().trim();
				String phone = et_owner_phone.getText().toString().trim();
				String city = tv_owner_city.getText().toString();
				String address = et_owner_address.getText().toString().trim();
				if (name.equals("")) {
					MyToast.shortToast(DoOwnerOneActivity.this, "请输入您的姓名");
				} else if (!Utils.isPhone(phone)) {
					MyToast.shortToast(DoOwnerOneActivity.this, "对不起，请输入正确的手机号码！");
				} else if (city.equals("")) {
					MyToast.shortToast(DoOwnerOneActivity.this, "请选择房源所在城市");
				} else if (address.equals("")) {
					MyToast.shortToast(DoOwnerOneActivity.this, "请输入房源详细地址");
				} else {
					// Locked so repeated taps send only one application; both callbacks in apply
					// unlock it.
					btn_owner_submit.setClickable(false);
					apply(name, phone, city, address);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's resultCode 89 carries data. A back press from the picker therefore
		// leaves the city unchanged and never reads a null intent.
		if (requestCode == 1 && resultCode == 89) {
			tv_owner_city.setText(data.getStringExtra("CITY"));
		}
	}

	private void apply(String name, String phone, String city, String address) {
		// The stored username from shared preferences, or empty when none is stored.
		String username = BaseApplication.sp.getString("username", "");
		// Name and address are encoded as free text. The phone goes in raw since it already passed
		// the phone check, and the city is sent as its code rather than its name.
		String path = UrlConstants.SERVERURL_V2L + "ownerApply?username=" + Uri.encode(username)
				+ "&name=" + Uri.encode(name)
				+ "&telephone=" + phone
				+ "&cityCode=" + Utils.getCityCode(city)
				+ "&address=" + Uri.encode(address);
		WebApiProvider.getRequest(path, new BaseCallback<ApplyResult>(ApplyResult.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, ApplyResult applied) {
				btn_owner_submit.setClickable(true);
				// Only a status of exactly "success" finishes the screen; any other body keeps the
				// form filled for another try.
				if (applied != null && "success".equals(applied.status)) {
					MyToast.shortToast(DoOwnerOneActivity.this, "提交成功，我们的工作人员会尽快与您联系");
					finish();
				} else {
					MyToast.shortToast(DoOwnerOneActivity.this, "网络异常,请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				btn_owner_submit.setClickable(true);
				MyToast.shortToast(DoOwnerOneActivity.this, "网络异常,请稍后重试");
			}
		});
	}

	class ApplyResult {
		public String status;
	}
}
