/*
 * Splash screen. It stores the installed version in BaseApplication and, when the network is up,
 * starts a server version check. After a 2-second delay it opens IntroduceActivity if the
 * installed version name differs from the one saved in preferences, otherwise MainActivity.
 */
package com.branovo.housing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.Window;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.MainActivity;
import com.branovo.housing.tools.GetServerVersion;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import java.math.BigDecimal;
import java.util.List;

public class WelcomePageActivity extends BaseActivity {

	private PackageManager pManager;
	private List<ApplicationInfo> list;
	private String myPackageName;
	private PackageInfo pInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_welcomepage);	
				
		getVersionCode(this);
		if (Utils.checkNetworkConnection(this)) {
			new GetServerVersion()
					.execute("http://www.housing-app.example/image/version.xml");
		}else
			MyToast.shortToast(WelcomePageActivity.this, "网络连接异常");
		if (isSameVersionCode(WelcomePageActivity.this)) {
			final Intent toMainIntent = new Intent(WelcomePageActivity.this,
					IntroduceActivity.class);
			// The intent is started from the application context on a background thread, and a
			// non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
			toMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new Thread() {
				@Override
				public void run() {
					try {
						// The 2-second wait runs on its own thread, so the UI thread is not
						// blocked while the splash layout is shown.
						Thread.sleep(2000);
						getApplicationContext().startActivity(toMainIntent);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			final Intent toSecondIntent = new Intent(WelcomePageActivity.this,
					MainActivity.class);
			toSecondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						getApplicationContext().startActivity(toSecondIntent);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Converts a size in bytes to megabytes, cut down to two decimals. Example: 3000000 / 1048576
	 * = 2.861..., which gives 2.86.
	 */
	private BigDecimal parseApkSize(Integer fileSize) {
		BigDecimal big = new BigDecimal(fileSize / 1024.0 / 1024.0);
		// 利用保留小数的方法
		big = big.setScale(2, BigDecimal.ROUND_DOWN);
		return big;
	}

	/**
	 * Returns true when the installed versionName differs from the saved "lVersion", which
	 * defaults to "1.0", and saves the new name first. Example: saved "1.0" and installed "1.2"
	 * stores "1.2" and returns true, so the intro screen opens once per change.
	 */
	public boolean isSameVersionCode(Context context) {
		boolean bool = false;
		// 获取当前版本号
		String spName = BaseApplication.sp.getString("lVersion", "1.0");
		String loName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			loName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(!loName.equals(spName)){
			BaseApplication.editor.putString("lVersion", loName).commit();
			bool = true;
		}
		return bool;
	}

	/**
	 * Copies the installed versionCode and versionName into BaseApplication. If the package lookup
	 * fails, both are left unchanged.
	 */
	public void getVersionCode(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			int localCode = packInfo.versionCode;
			String localName = packInfo.versionName;
			BaseApplication.locCode = localCode;
			BaseApplication.locName = localName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
