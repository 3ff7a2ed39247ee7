/*
 * Plays the video at the url extra in a VideoView with standard media controls, starting as soon
 * as the page is created.
 */
package com.branovo.housing.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.ActivityBack;

/** 播放首页的宣传视频（extra url）。 */
public class VideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if window features are requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video);
		ActivityBack.getInstance(this);
		VideoView vv_video = (VideoView) findViewById(R.id.vv_video);
		vv_video.setMediaController(new MediaController(this));
		vv_video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		vv_video.start();
	}
}
