/*
 * Phone-and-password login screen with links to registration and password reset, plus QQ, WeChat
 * and Sina OAuth buttons. The login button checks the phone format and password length, then
 * login() posts a LoginReq. An "ok" result starts the chat-service login, stores the login flag
 * and username in shared preferences, and closes the screen. The OAuth buttons go through Umeng's
 * UMShareAPI, whose listener only fires because onActivityResult forwards each activity result to
 * it; on authorization the listener requests profile info and prints it. The account field is
 * prefilled from the "username2" preference that each successful login writes.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.LoginReq;
import com.branovo.housing.model.bean.response.LoginJresultResp;
import com.branovo.housing.model.bean.response.LoginResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyActivityManager;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

import org.apache.http.Header;

//登陆界面
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;    //账号
    private EditText etPassword;   //密码

    private Button btn_login;
    private Button tv_reg;
    private TextView tv_go_forget;
    private RelativeLayout btn_qq, btn_weixin, btn_sina;

    /**
     * 友盟分享
     */
    private UMShareAPI mShareAPI;
    /**
     * Platform of the latest OAuth click, reassigned on each button press.
     */
    private SHARE_MEDIA platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_reg = (Button) findViewById(R.id.tv_reg);
        tv_go_forget = (TextView) findViewById(R.id.tv_go_forget);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Prefills the account from the last successful login. The field is empty when no login
        // has been stored.
        etAccount.setText(BaseApplication.sp.getString("username2", ""));
        btn_login.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        tv_go_forget.setOnClickListener(this);
        ActivityBack.getInstance(this);

        // Obtained once and reused for every OAuth request and for forwarding activity results.
        mShareAPI = UMShareAPI.get(this);
        platform = null;

        btn_qq = (RelativeLayout) findViewById(R.id.btn_qq);
        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_sina = (RelativeLayout) findViewById(R.id.btn_sina);
        btn_qq.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
        btn_sina.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_login == id) {
            // The phone format is checked before the password. The password, after trimming, must
            // be at least 6 characters, so "12345" is rejected with a toast and no request is
            // sent.
            if (etAccount != null && etPassword != null) {
                if (!Utils.isPhone(etAccount.getText().toString().trim())) {
                    MyToast.shortToast(context, "对不起，请输入正确的手机号码！");
                } else if (etPassword.getText().toString().trim().length() < 6) {
                    MyToast.shortToast(context, "密码错误，请重新输入！");
                } else {
                    login();
                }
            }
        } else if (R.id.tv_reg == id) {
            Intent intent = new Intent(context, RegisterActivity.class);
            startActivity(intent);
        } else if (R.id.tv_go_forget == id) {
            Intent intentForget = new Intent(context, ForgetPasswordActivity.class);
            startActivity(intentForget);
        } else if (R.id.btn_qq == id) {//QQ
            platform = SHARE_MEDIA.QQ;
            mShareAPI.isInstall(this, platform);
            // Starts OAuth for QQ. The result comes back to umAuthListener only after
            // onActivityResult passes it on.
            mShareAPI.doOauthVerify(this, platform, umAuthListener);

        } else if (R.id.btn_weixin == id) {//微信
            platform = SHARE_MEDIA.WEIXIN;
            mShareAPI.doOauthVerify(this, platform, umAuthListener);

        } else if (R.id.btn_sina == id) {//新浪微博
            MyToast.shortToast(this, "新浪");
            platform = SHARE_MEDIA.SINA;
            mShareAPI.doOauthVerify(this, platform, umAuthListener);

        }
    }

    /**
     * One listener serves all three OAuth buttons. On completion it asks the same platform for
     * profile info and prints both maps to standard output. Errors and cancellations at either
     * stage are silently ignored.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            System.out.println("data" + data.toString());
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                    System.out.println("arg2" + data.toString());
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable arg2) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    /**
     * 回调在使用login之后必须调用uMShareAPI.onactivityresult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets Umeng complete the OAuth handshake. Without this forwarding, umAuthListener would
        // never be called.
        super.onActivityResult(requestCode, resultCode, data);
        /**接收到回调之后必须调用**/
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends the trimmed account and password when a network is available, and otherwise shows a
     * toast.
     */
    private void login() {

        if (!Utils.checkNetworkConnection(getApplicationContext())) {
            MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
        } else {
            LoginReq req = new LoginReq();
            req.setUsername(etAccount.getText().toString().trim());
            req.setPwd(etPassword.getText().toString().trim());
            ApiProvider.login(req, new BaseCallback<LoginResp>(
                    LoginResp.class) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, LoginResp t) {
                    // A non-200 status shows the failure toast, while a 200 with a null body shows
                    // nothing.
                    if (statusCode == 200) {
                        if (t != null) {
                            LoginJresultResp jResp = t.getJresult();
                            // Comparing from the literal side means a null result string matches
                            // no branch instead of throwing.
                            if ("ok".equals(jResp.getResult())) {

                                MyToast.shortToast(context, "登录成功");
                                // The chat login runs asynchronously with the typed account rather
                                // than the returned username, and finish() does not wait for it.
                                loginHuanXin(etAccount.getText().toString().trim());
                                BaseApplication.isLogin = true;
                                // Each write is committed synchronously right away, so the flag
                                // and names are saved before the activity finishes.
                                BaseApplication.editor.putBoolean("isLogin", true).commit();

                                BaseApplication.username = jResp.getUsername();
                                BaseApplication.editor.putString("username", jResp.getUsername()).commit();
                                // The same returned username goes into both keys, and username2 is
                                // the one read to prefill the account field.
                                BaseApplication.editor.putString("username2", jResp.getUsername()).commit();
                                finish();
                            } else if ("usernameerro".equals(jResp.getResult()) || "passworderro".equals(jResp.getResult())) {
                                MyToast.shortToast(context, "用户名或密码错误，请重新输入！");
                            } else if (Utils.isPhone(etAccount.getText().toString().trim()) && "usernameerro".equals(jResp.getResult())) {
                                MyToast.shortToast(context, "该用户不存在，请注册！");
                                Intent logIntent = new Intent(LoginActivity.this

                                        , RegisterActivity.class);

                                LoginActivity.this.startActivity(logIntent);
                            }
                        }
                    } else {
                        MyToast.shortToast(context, "登陆失败，请重试");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String msg) {
                    MyToast.shortToast(context, "服务器异常,请稍后重试");
                }
            });
        }
    }

    //登录环信
    private void loginHuanXin(String name) {
        // Logs into the EMClient chat service under the given account. The outcome is only logged,
        // and the app login does not depend on it.
        EMClient.getInstance().login(name, "<HUANXIN_PASSWORD>", new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "环信登录成功");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                Log.e("TAG", error);
            }
        });
    }

}
