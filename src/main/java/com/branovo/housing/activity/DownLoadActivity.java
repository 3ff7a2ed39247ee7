/*
 * Downloads the new install package on a worker thread into housing.apk in the app's external
 * files folder, then launches the package installer. The thread talks to the UI only through
 * handler messages. Message 0 sets the bar's maximum to the content length, 1 carries the bytes
 * read so far, 2 means done and 3 means failed. onDownloadSize is the listener hook the loop calls
 * after each chunk.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.multidownload.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载新版本安装包（地址来自 version.xml，见 BaseApplication.versionData），显示进度，完成后启动安装。 */
public class DownLoadActivity extends BaseActivity implements DownloadProgressListener {

	private ProgressBar pb_download;
	private TextView tv_download_progress;
	private File apkFile;

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pb_download.setMax(msg.arg1);
				break;
			case 1:
				pb_download.setProgress(msg.arg1);
				// Computed in long so that bytes times 100 cannot overflow int on large files. It
				// divides by at least 1 so an unset maximum cannot cause division by zero; 5242880
				// of 10485760 shows 50%.
				tv_download_progress.setText("已下载 " + msg.arg1 * 100L / Math.max(pb_download.getMax(), 1) + "%");
				break;
			case 2:
				tv_download_progress.setText("下载完成");
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				// NEW_TASK lets the installer start in its own task; this screen then finishes.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				finish();
				break;
			case 3:
				tv_download_progress.setText("下载失败，请稍后重试");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		ActivityBack.getInstance(this);
		pb_download = (ProgressBar) findViewById(R.id.pb_download);
		tv_download_progress = (TextView) findViewById(R.id.tv_download_progress);
		((TextView) findViewById(R.id.tv_download_version)).setText("当前版本：" + BaseApplication.locName
				+ "\n最新版本：" + BaseApplication.versionData.getSerName());
		apkFile = new File(getExternalFilesDir(null), "housing.apk");
		download(BaseApplication.versionData.getUrl());
	}

	@Override
	public void onDownloadSize(int size) {
		// Called on the worker thread, so it only posts the count rather than touching the bar.
		handler.obtainMessage(1, size, 0).sendToTarget();
	}

	private void download(final String path) {
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
					conn.setReadTimeout(8000);
					// Any status other than 200 reports failure without writing the file.
					if (conn.getResponseCode() != 200) {
						handler.sendEmptyMessage(3);
						return;
					}
					handler.obtainMessage(0, conn.getContentLength(), 0).sendToTarget();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[8192];
					int downloaded = 0;
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						downloaded += len;
						onDownloadSize(downloaded);
					}
					out.close();
					in.close();
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
}
