/*
 * Shows a QR code full screen from the QRCode extra, loading a string value through Picasso or,
 * when no string is found, using the extra as a drawable id; any tap closes the screen.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.squareup.picasso.Picasso;

/** 全屏查看门票二维码：extra QRCode 为图片地址（String）或图片资源 id（int），点击关闭。 */
public class BigPhotoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_big_photo);
		ImageView iv_big_photo = (ImageView) findViewById(R.id.iv_big_photo);
		String url = getIntent().getStringExtra("QRCode");
		if (url != null) {
			Picasso.with(this).load(url).placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_default).into(iv_big_photo);
		} else {
			// Falls back to the default drawable when there is no int extra either.
			iv_big_photo.setImageResource(getIntent().getIntExtra("QRCode", R.drawable.abc_default));
		}
		iv_big_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
