/*
 * Builds a VideoView in code as the whole content and starts playing at once. The back key
 * finishes the page through default Activity handling.
 */
package com.tormeren.home.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.VideoView;

/**
 * 本地播放器：全屏播放 videoUrl，返回键关闭。
 */
public class VideoPlayActivity extends Activity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		videoView = new VideoView(this);
		setContentView(videoView);
		// Uri.parse throws on a null string, so the caller must pass videoUrl.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
		videoView.start();
	}
}
