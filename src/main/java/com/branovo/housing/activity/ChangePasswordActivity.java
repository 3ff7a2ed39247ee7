/*
 * Lets a user set a new password for the account whose username arrives in the "username" extra.
 * onClick checks the entry in three steps and, only when all pass, calls changePassword and closes
 * this screen. The server reply is handled later in the callback. On success the login flag and
 * username are saved through BaseApplication.editor, and finishAllActivity is called on
 * MyActivityManager.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.ChangePwdReq;
import com.branovo.housing.model.bean.response.GetNewPwdResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyActivityManager;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_commit;
	private EditText edit_passwords;
	private EditText edit_password_agains;
	/**
	 * Used as the phone number in the request and saved as the username on success.
	 */
	private String getUsernameString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		ActivityBack.getInstance(this);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		edit_passwords = (EditText) findViewById(R.id.edit_passwords);
		edit_password_agains = (EditText) findViewById(R.id.edit_password_agains);
		btn_commit.setOnClickListener(this);
		getUsernameString = getIntent().getStringExtra("username");
	}

	@Override
	public void onClick(View v) {
		if (edit_passwords != null) {
			String check_password = edit_passwords.getText().toString().trim();
			// Checks run in order and stop at the first failure: fewer than 6 trimmed characters,
			// then the Utils.isAccount format test, then a mismatch with the confirmation field.
			// Each failure shows its own toast.
			if (check_password.length() < 6) {
				MyToast.shortToast(context,"对不起，请输入不少于6位的密码！");
			} else if (!Utils.isAccount(edit_passwords.getText().toString()
					.trim())) {
				MyToast.shortToast(context,"您输入的密码格式不正确，请重新输入");
			} else if (!edit_passwords.getText().toString().trim()
					.equals(edit_password_agains.getText().toString().trim())) {
				MyToast.shortToast(context,"两次输入的密码不一致，请重新输入");
			} else {
				changePassword();
				// finish runs right after the request is handed to ApiProvider, so the callback
				// fires after this screen has closed.
				finish();
			}
		}
	}

	/**
	 * 修改密码
	 */
	private void changePassword() {
		// With no network no request is made and only a toast shows, though onClick still finishes
		// the screen.
		if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
		} else {
			ChangePwdReq req = new ChangePwdReq();
			req.setPhoneno(getUsernameString);
			req.setPwd(edit_passwords.getText().toString().trim());

			ApiProvider.changePwd(req,
					new BaseCallback<GetNewPwdResp>(GetNewPwdResp.class) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								GetNewPwdResp t) {

							// Success needs both HTTP 200 and a body whose jresult is exactly
							// "ok"; a null body or any other value shows the retry toast.
							if (statusCode == HttpStatus.SC_OK) {
								if (t != null
										&& "ok".equals(t.getJresult())) {
									MyToast.shortToast(context, "修改成功");
									// The login state and username are written before
									// finishAllActivity runs, so they are stored before the
									// activities close.
									BaseApplication.editor.putBoolean(
											"isLogin", true).commit();
									BaseApplication.editor.putString(
											"username", getUsernameString)
											.commit();
									MyActivityManager.getInstance()
											.finishAllActivity();
								} else {
									MyToast.shortToast(context, "修改失败，请重试");
								}

							} else {
								MyToast.shortToast(context, "修改失败，请重试");
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String msg) {
							MyToast.shortToast(context, "服务器异常,请稍后重试");
						}

					});

		}
	}
}
