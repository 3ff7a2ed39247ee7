/*
 * Runs the first step of password recovery. The user enters a phone number, the server is asked
 * whether that account exists, and only then is an SMS code requested and a 60-second resend
 * countdown started on the code button. The code from the SMS response is kept in verify_codes
 * along with the phone it was sent to. The next button compares the typed code and phone against
 * both stored values before opening ChangePasswordActivity, passing the phone as the username
 * extra. Because checkUserName must return exists before getMessageCode runs, no code is stored
 * until the account check passes.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.CheckUserNameReq;
import com.branovo.housing.model.bean.response.CheckUserNameResp;
import com.branovo.housing.model.bean.response.MessageResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyActivityManager;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import org.apache.http.Header;

//忘记密码
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_next; //button下一步
    private EditText edit_phoneNumbers; //输入手机号码
    private EditText edit_verify_codes; //输入验证码
    private String verify_codes;    //验证码
    private String verify_phone;    //验证码对应的手机号
    private Button get_verify_codes;    //获取验证码
    private TimeCount time; //计时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        ActivityBack.getInstance(this);
        btn_next = (Button) findViewById(R.id.btn_next);
        edit_phoneNumbers = (EditText) findViewById(R.id.edit_phoneNumbers);
        edit_verify_codes = (EditText) findViewById(R.id.edit_verify_codes);
        get_verify_codes = ((Button) findViewById(R.id.get_verify_codes));

        // Prefills the phone field from the shared preference key username2, or leaves it empty
        // when that key is absent.
        edit_phoneNumbers.setText(BaseApplication.sp.getString("username2",""));
        // The timer is built once and reused: 60000 ms in total with a tick every 1000 ms. It is
        // started only after the account check succeeds and is cancelled when the account is
        // missing.
        time = new TimeCount(60000, 1000);

        btn_next.setOnClickListener(this);  //按钮的监听器
        get_verify_codes.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Checks run in order: empty field, then phone format via Utils.isPhone, then the
            // account check over the network. Each failure shows its own toast and sends no
            // request.
            case R.id.get_verify_codes:
                //获取验证码
                if (!"".equals(edit_phoneNumbers.getText().toString().trim())) {
                    //输入格式是否正确
                    if (Utils.isPhone(edit_phoneNumbers.getText().toString().trim())) {
                        //判断用户名是否存在
                        checkUserName();
                    } else {
                        MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
                    }
                } else {
                    MyToast.shortToast(getApplicationContext(), "请输入手机号");
                }
                break;

            case R.id.btn_next:
                // Both fields must be non-empty and the phone well-formed before the code
                // comparison is reached.
                if (!"".equals(edit_phoneNumbers.getText().toString().trim()) && !"".equals(edit_verify_codes.getText().toString().trim())) {
                    if (Utils.isPhone(edit_phoneNumbers.getText().toString().trim())) {
                        //判断验证码是否正确
                        if (edit_verify_codes.getText().toString().trim().equals(verify_codes) && edit_phoneNumbers.getText().toString().trim().equals(verify_phone)) {
                            Intent intentNext = new Intent(this, ChangePasswordActivity.class);
                            intentNext.putExtra("username", edit_phoneNumbers.getText().toString().trim());
                            startActivity(intentNext);
                            finish();
                        } else {
                            MyToast.shortToast(this, "验证码错误，请重新输入");
                        }
                    } else {
                        MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
                    }

                } else {
                    MyToast.shortToast(context, "手机号或验证码为空");
                }
                break;
        }
    }
    /**
     * check userName
     */
    public void checkUserName() {
        // 判断网络是否有连接
        if (!Utils.checkNetworkConnection(getApplicationContext())) {
            MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
        } else {
            CheckUserNameReq req = new CheckUserNameReq();
            req.setUsername(edit_phoneNumbers.getText().toString().trim());
            ApiProvider.checkUserName(req, new BaseCallback<CheckUserNameResp>(CheckUserNameResp.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, CheckUserNameResp t) {
                    // A 200 status with a null body does nothing: no toast, no timer and no code
                    // request.
                    if (statusCode == 200) {
                        if (t != null) {
                            // Any jresult other than exists, including null, counts as an
                            // unregistered account. The timer is cancelled and the button restored
                            // before MyActivityManager's finishAllActivity is called.
                            if (!"exists".equals(t.getJresult())) {
                                MyToast.shortToast(context, "该账号未注册，不能修改！");
                                //关闭计时器
                                time.cancel();
                                get_verify_codes.setBackgroundColor(getResources().getColor(R.color.bg_color_title));
                                get_verify_codes.setText("获取验证码");
                                MyActivityManager.getInstance().finishAllActivity();
                            } else {
                                // The countdown starts before the SMS request is sent, so the
                                // button shows the countdown even if that request later fails.
                                time.start();
                                get_verify_codes.setBackgroundColor(getResources().getColor(R.color.line_gray));
                                getMessageCode();
                            }
                        }
                    } else {
                        MyToast.shortToast(context, "修改失败，请重试");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String msg) {

                    MyToast.shortToast(context, "网络连接异常");
                }
            });
        }
    }

    /**
     * 获取短信验证码
     */
    public void getMessageCode() {
        // The phone is captured as a final local so verify_phone records the number actually sent,
        // even if the field is edited before the response arrives.
        final String phone = edit_phoneNumbers.getText().toString().trim();
        // The query string is appended directly to the SENDMESSAGE base, with type sent as the
        // fixed value 2.
        ApiProvider.sendMessage(UrlConstants.SENDMESSAGE + "phoneno=" + phone + "&type=" + 2,
                new BaseCallback<MessageResp>(MessageResp.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, MessageResp t) {
                        if (statusCode == 200) {
                            if (t != null) {
                                // The response's jresult becomes the expected code. A null body
                                // leaves any earlier code and phone in place.
                                verify_codes = t.getJresult();
                                verify_phone = phone;
                            }
                        } else {
                            MyToast.shortToast(context, "获取短信验证码失败，请重试");
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String msg) {
                        MyToast.shortToast(context, "服务器异常,请稍后重试");
                    }
                });
    }

    //验证码重发倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again with its resend label
            // and title background.
            get_verify_codes.setText("重新验证");
            get_verify_codes.setClickable(true);
            get_verify_codes.setBackgroundColor(getResources().getColor(R.color.bg_color_title));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_verify_codes.setClickable(false);
            // Integer division drops the fraction, so 45300 ms remaining displays as 重新发送(45).
            get_verify_codes.setText("重新发送("+millisUntilFinished / 1000+")");
            get_verify_codes.setTextColor(getResources().getColor(R.color.time_text));
        }
    }
}
