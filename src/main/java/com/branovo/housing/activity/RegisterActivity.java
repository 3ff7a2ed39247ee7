package com.branovo.housing.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.CheckUserNameReq;
import com.branovo.housing.model.bean.request.RegisterReq;
import com.branovo.housing.model.bean.response.CheckUserNameResp;
import com.branovo.housing.model.bean.response.MessageResp;
import com.branovo.housing.model.bean.response.RegJresultResp;
import com.branovo.housing.model.bean.response.RegisterResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyActivityManager;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import org.apache.http.Header;

/**
 * 用户注册Activity
 * 
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_phoneNumber, edit_password, edit_verify_code,
			edit_password_again;
	private Button btn_reg, get_verify_code;
	private String verify_code;
	private String verify_phone;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_register);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		edit_phoneNumber = (EditText) findViewById(R.id.edit_phoneNumber);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_password_again = (EditText) findViewById(R.id.edit_password_again);
		edit_verify_code = (EditText) findViewById(R.id.edit_verify_code);
		get_verify_code = (Button)findViewById(R.id.get_verify_code);

		btn_reg.setOnClickListener(this);
		get_verify_code.setOnClickListener(this);
		
		//构造CountDownTimer对象
		time=new TimeCount(60000, 1000);
		
		ActivityBack.getInstance(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		//注册的点击事件
		case R.id.btn_reg:
			if (edit_phoneNumber != null && edit_password != null) {
				if (Utils.isPhone(edit_phoneNumber.getText().toString().trim())) {
					if (edit_password.getText().toString().trim().length() >= 6) {
						if (!Utils.isAccount(edit_password.getText().toString()
								.trim())) {
							MyToast.shortToast(context, "您输入的密码格式不正确，请重新输入");
						} else {
							if (edit_password
									.getText()
									.toString()
									.trim()
									.equals(edit_password_again.getText()
											.toString().trim())) {
								if (!"".equals(edit_verify_code.getText().toString().trim())&& 
										edit_verify_code.getText().toString().trim() != null) {
									if (edit_verify_code.getText().toString().trim().equals(verify_code) && edit_phoneNumber.getText().toString().trim().equals(verify_phone)) {
										register();
									}else {
										MyToast.shortToast(context, "验证码错误，请重新输入");
									}
								}else {
									MyToast.shortToast(context, "请输入验证码");
								}
							} else {
								MyToast.shortToast(context, "两次输入的密码不一致，请重新输入");
							}
						}
					} else {
						MyToast.shortToast(context, "对不起，请输入不少于6位的密码！");
					}
				} else {
					MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
				}
			} else {
				MyToast.shortToast(context, "账号和密码都不能为空");
			}
			break;
		case R.id.get_verify_code:
			if (edit_phoneNumber != null && edit_password != null) {
				if (Utils.isPhone(edit_phoneNumber.getText().toString().trim())) {
					if (edit_password.getText().toString().trim().length() >= 6) {
						if (!Utils.isAccount(edit_password.getText().toString()
								.trim())) {
							MyToast.shortToast(context, "您输入的密码格式不正确，请重新输入");
						} else {
							if (edit_password
									.getText()
									.toString()
									.trim()
									.equals(edit_password_again.getText()
											.toString().trim())) {
								checkUserNames();

							} else {
								MyToast.shortToast(context, "两次输入的密码不一致，请重新输入");
							}
						}
					} else {
						MyToast.shortToast(context, "对不起，请输入不少于6位的密码！");
					}
				} else {
					MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
				}
			} else {
				MyToast.shortToast(context, "账号和密码都不能为空");
			}
			break;
		}
	}

	/**
	 * 验证手机号是否已存在的接口调用方法
	 */

	public void checkUserNames() {
		//验证手机号是否存在在的网络连接判断
		if (!Utils.checkNetworkConnection(getApplicationContext())) { 
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
		} else {
			time.start();
			CheckUserNameReq req = new CheckUserNameReq();
			req.setUsername(edit_phoneNumber.getText().toString().trim());
			//调用检查手机号是否存在的接口
			ApiProvider.checkUserName(req,
					new BaseCallback<CheckUserNameResp>(
							CheckUserNameResp.class) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								CheckUserNameResp t) {
							if (statusCode == 200) {
								if (t != null) {
									if ("exists".equals(t.getJresult())) {
										MyToast.shortToast(context,"该账号已注册，请直接登录！");
										finish();
									} else {
										 get_verify_code.setBackgroundColor(getResources().getColor(R.color.line_gray));
										 //获取短信验证码
										getMessageCode();
									}
								}
							} else {
								MyToast.shortToast(context, "修改失败，请重试");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String msg) {
							MyToast.shortToast(context, "网络连接异常");
						}
					});
		}
	}
	
	/**
	 * 获取短信验证码的接口调用
	 */
	public void getMessageCode(){
		final String phone = edit_phoneNumber.getText().toString().trim();
		String urlString =UrlConstants.SENDMESSAGE + "phoneno="+ phone + "&type=1";
		ApiProvider.sendMessage(urlString,
				new BaseCallback<MessageResp>(
						MessageResp.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							MessageResp t) {
						if (statusCode == 200) {
							if(t != null){
								verify_code = t.getJresult();
								verify_phone = phone;
							}
						} else {
							MyToast.shortToast(context, "获取短信验证码失败，请重试");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(context, "网络异常");
					}
				});
	}
	
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			get_verify_code.setText("重新验证");
			get_verify_code.setClickable(true);
			get_verify_code.setBackgroundColor(getResources().getColor(R.color.bg_color_title));
		}
		@Override
		public void onTick(long millisUntilFinished) {
			get_verify_code.setClickable(false);
		    get_verify_code.setText("重新发送(" + millisUntilFinished / 1000 +")");	
		    get_verify_code.setTextColor(getResources().getColor(R.color.time_text));
		}
		
	}

	private void register() {
		if (!Utils.checkNetworkConnection(getApplicationContext())) { // 当前没有网络
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
		} else {
			RegisterReq req = new RegisterReq();
			req.setUsername(edit_phoneNumber.getText().toString().trim());
			req.setPwd(edit_password.getText().toString().trim());
			req.setSendCode(edit_verify_code.getText().toString().trim());
			ApiProvider.register(req, new BaseCallback<RegisterResp>(
					RegisterResp.class) {

				@Override
				public void onSuccess(int statusCode, Header[] headers, RegisterResp t) {
					if (statusCode == 200) {
						if (t != null) {
							RegJresultResp jresultResp = t.getJresult();
							if ("".equals(t.getMsg()) || t.getMsg() == null) {
								if ("success".equals(jresultResp.getResult())) {
									MyToast.shortToast(context, "注册成功");
									//登录环信聊天系统
									LoginHuanXin(edit_phoneNumber.getText()
											.toString().trim());
									//注册成功将用户状态保存到本地
									BaseApplication.editor.putBoolean("isLogin",true).commit(); 
									BaseApplication.editor.putString("username",jresultResp.getUsername()).commit();
									BaseApplication.editor.putString("username2",jresultResp.getUsername()).commit();  
									MyActivityManager.getInstance().finishAllActivity();
								}
							}
						}
					} else {
						MyToast.shortToast(context, "注册失败，请重试");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String msg) {
					MyToast.shortToast(context, "服务器异常,请稍后重试");
				}
			});
		}
	}
	
	/**
	 * 登录环信聊天系统
	 * 
	 */
	private void LoginHuanXin(final String name) {
		EMClient.getInstance().login(name,"123456",new EMCallBack(){
			
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
				
						Toast.makeText(getApplicationContext(), "环信登录成功", Toast.LENGTH_SHORT).show();
					}
				});
				
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						
						Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

}
