package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.common.util.BitmapUtil;
import com.common.util.ViewScaler;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * Start page that loads the "image" URL into startImage and, after a delay, posts jumpRunnable.
 */
public class ActivityLoadImageRemote extends ActivityBase {

	private int counter = 0;
	private View rootView = null;
	private ImageView startImage = null;
	TVTextView hintText = null;
	private ImageView bgImage = null;
	
	private String imageUrl = "";
	private String linkUrl = "";
	int skipDelay = 5;
	private d_2 displayOptions = null;
	private g_2 imageLoader = null;
	
	TVButton skipButton = null;
	
	final void openLink() {
		
		// A null or empty "link" extra means a click opens nothing.
		if (linkUrl == null || linkUrl.equals("")) {
			return;
		}
		
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path", linkUrl);
		startActivity(intent);
	}
	
	/**
	 * Both jump schedulers post the same runnable on this handler.
	 */
	public Handler handler = new Handler();

	public Runnable jumpRunnable = new RemoteImageJumpRunnable(this);

	private void initImageLoader() {

		imageLoader = g_2.a();
		displayOptions = new f_2()
		.a(false)
		.b(true)
		.a(com.c.a.b.a.e.EXACTLY_STRETCHED)
		.d(true)
		.a(Bitmap.Config.ARGB_8888)
		.a(new com.c.a.b.c.b_2(0))
		.a();
	}	


	/**
	 * 初始化UI控件
	 */
	private void initViews() {
		// 更新背景图片
		bgImage.setImageBitmap(BitmapUtil.readBitmap(this,R.drawable.app_logo));
		ViewScaler.scale(bgImage);

		bgImage.setOnClickListener(new RemoteImageLogoClickListener(this));
		
		// 更新内容图片
		loadImage();
	}
	
	/**
	 * Load results for imageUrl are reported to RemoteImageLoadingListener.
	 */
	private void loadImage() {
		
		imageLoader.a(
				imageUrl,
				startImage,
				displayOptions,
				new RemoteImageLoadingListener(this));

	}

	/**
	 * Delay of 2000 ms, against 1000 ms for the quick jump. Each call adds its own posting, so
	 * calling both runs jumpRunnable twice unless one is removed.
	 */
	public void scheduleJump() {
		handler.postDelayed(jumpRunnable, 2000);
	}

	public void scheduleQuickJump() {
		handler.postDelayed(jumpRunnable, 1000);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_remote);

		startImage = (ImageView) findViewById(R.id.iv_start_img);
		bgImage = (ImageView) findViewById(R.id.iv_bg_img);
		hintText = (TVTextView) findViewById(R.id.txt_hint);
		skipButton = (TVButton) findViewById(R.id.btn_skip);
		
		// May be null when the extra is absent.
		imageUrl = getIntent().getStringExtra("image");
		linkUrl = getIntent().getStringExtra("link");
		
		skipButton.setOnClickListener(new RemoteImageSkipListener(this));
		
		initImageLoader();
		initViews();
		
		// Scheduled once views and the load request exist, so the jump fires 2000 ms after
		// creation unless removed first.
		scheduleJump();
		
	}
	
}
