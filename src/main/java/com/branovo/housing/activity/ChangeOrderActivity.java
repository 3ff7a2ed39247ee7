/*
 * Sends an edited private order to the server and closes the screen. The order arrives as a
 * serializable "value" extra in initView. The confirm button starts getContFromNet on a background
 * thread, then sets result code 99 and finishes without waiting for the reply. getContFromNet
 * builds a GET query from the order's fields, passing each through enc, and reports the outcome
 * with a toast posted back to the UI thread. Cancel and the delete icon only close the screen.
 */
package com.branovo.housing.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderDetailsBean;
import com.branovo.housing.model.webservice.UrlConstants;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ChangeOrderActivity extends BaseActivity {
	/**
	 * The order being edited, read from the launching intent; every query parameter except
	 * budgetStart is taken from it.
	 */
	private OrderDetailsBean.PrivateOrderDto resItemm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.change_order);
		this.initView();

	}

	private void initView() {
		resItemm = (OrderDetailsBean.PrivateOrderDto) getIntent().getSerializableExtra("value");
		Button btn_sure = (Button) findViewById(R.id.btn_sure);
		Button btn_canclee = (Button) findViewById(R.id.btn_canclee);
		ImageView private_image_dele = (ImageView) findViewById(R.id.private_image_dele);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request runs on its own thread, so the result code and finish below happen
				// at once. The later toast uses the application context and can appear after this
				// screen has gone.
				getContFromNet();
				setResult(99);
				finish();
			}
		});
		btn_canclee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeOrderActivity.this.finish();
			}
		});
		private_image_dele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeOrderActivity.this.finish();
			}
		});

	}

	private void getContFromNet() {
		new Thread() {
			public void run() {
				try {
					// budgetStart is always sent as 0. The other values are URL-encoded, so a
					// value such as "a b&c" becomes "a+b%26c" and cannot split the query string.
					String path = UrlConstants.SERVERURL_V2L
							+ "updatePrivateOrder?username="
							+ enc(resItemm.username) + "&arrange="
							+ enc(resItemm.arrange) + "&startTime="
							+ enc(resItemm.startTime)
							+ "&endTime="
							+ enc(resItemm.endTime)
							+ "&scPid="
							+ enc(resItemm.scPid)
							+ "&aduitNums="
							+ enc(resItemm.aduitNums)
							+ "&budgetStart="
							+ 0
							+ "&budgetEnd="
							+ enc(resItemm.budgetEnd)
							+ "&special="
							+ enc(resItemm.special)
							+ "&serviceId="
							+ enc(resItemm.serviceId)
							+ "&contactName="
							+ enc(resItemm.contactName)
							+ "&telephone="
							+ enc(resItemm.telephone)
							+ "&spoId="
							+ enc(resItemm.spoId);
					// 系统版本低于5.0时转换编码
					int sdkVersion = Build.VERSION.SDK_INT;
					if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
						// Below API 21 the UTF-8 bytes of the URL are reread as ISO-8859-1, one
						// char per byte.
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					// Only HTTP 200 counts as success. Any other code and any exception, including
					// a failed connection or a read timeout, end in the same retry toast.
					if (200 == conn.getResponseCode()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ChangeOrderActivity.this.finish();
								Toast.makeText(getApplicationContext(),
										"成功修改该需求", Toast.LENGTH_SHORT).show();

							}
						});
					} else {
						// 如果返回码不是200就跑了下面这一行
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						});
					}
					// 如果异常，跑了下面这行
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "网络异常,请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

			};
		}.start();
	}

	/**
	 * String.valueOf turns a null field into the text "null", which is then sent as that word.
	 */
	private static String enc(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
