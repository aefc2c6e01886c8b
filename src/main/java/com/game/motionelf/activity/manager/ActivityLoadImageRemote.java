/*
 * Shows a remote image over a local logo and leaves after a delay. onCreate finds the views and
 * reads the "image" and "link" extras, then sets up the image loader. Next, initViews draws the
 * logo and starts loading the remote image. Finally a jump runnable is posted two seconds out. The
 * loading, skip and logo listeners each receive this activity.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.common.util.BitmapUtil;
import com.common.util.ViewScaler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityLoadImageRemote extends ActivityBase {

	private int counter = 0;
	private View rootView = null;
	private ImageView startImage = null;
	TVTextView hintText = null;
	private ImageView bgImage = null;
	
	private String imageUrl = "";
	private String linkUrl = "";
	int skipDelay = 5;
	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	
	TVButton skipButton = null;
	
	final void openLink() {
		
		// An absent or empty link makes this a no-op; otherwise the link opens in the in-app web
		// view under the "path" extra.
		if (linkUrl == null || linkUrl.equals("")) {
			return;
		}
		
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path", linkUrl);
		startActivity(intent);
	}
	
	/**
	 * Created along with the activity, so posted jump runnables run on the UI thread's looper.
	 */
	public Handler handler = new Handler();

	public Runnable jumpRunnable = new RemoteImageJumpRunnable(this);

	private void initImageLoader() {

		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory, stretched exactly to the view, and faded in over 0 ms,
		// which shows them at once.
		displayOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0))
		.build();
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
	
	private void loadImage() {
		
		// Needs initImageLoader to have run first, since it uses the loader and options set there.
		imageLoader.displayImage(
				imageUrl,
				startImage,
				displayOptions,
				new RemoteImageLoadingListener(this));

	}

	public void scheduleJump() {
		// Handler keeps every post, so calling both this and scheduleQuickJump queues the runnable
		// twice.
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
		
		imageUrl = getIntent().getStringExtra("image");
		linkUrl = getIntent().getStringExtra("link");
		
		skipButton.setOnClickListener(new RemoteImageSkipListener(this));
		
		// The loader must be ready before initViews, which starts the remote load.
		initImageLoader();
		initViews();
		
		scheduleJump();
		
	}
	
}
