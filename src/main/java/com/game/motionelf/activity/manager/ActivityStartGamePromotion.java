/*
 * Shows a promotion for the package named in the "packageName" extra. onCreate passes the display
 * metrics to DisplayUtil and sets up the image loader. It then asks MessageDispatcher for a
 * promotion, handing it a PromotionHandler that receives this activity. loadBackground draws an
 * image into the background view. The close and back paths store result 0 before finishing, and
 * clicking the promotion opens its address through ACTION_VIEW.
 */
package com.game.motionelf.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.promotion.MessageDispatcher;

public class ActivityStartGamePromotion extends ActivityBase {

	private ImageView bgImage = null;

	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	
	/**
	 * Set from the intent in onCreate; null if the extra is absent.
	 */
	String packageName = "";
	/**
	 * No method of this class assigns it except the fallback in onClickPromotion.
	 */
	String promotionUrl = "";

	/**
	 * Passes this window's display metrics to DisplayUtil.
	 */
	private void initMetrics() {
        // 设置屏幕相关参数，将窗口管理器中的屏幕参数传递到工具包中    
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayUtil.setDisplayMetrics(dm);
	}		
	
	final void loadBackground(String url) {
		
		// An empty url is swapped for a fixed image address; url must not be null, because equals
		// is called on it.
		if (url.equals("")) {
			url = "http://pic61.nipic.com/file/20150211/12033066_101338081000_2.jpg";
		}		
		
		imageLoader.displayImage(
			url,
			bgImage,
			displayOptions,
			new PromotionImageLoadingListener(this));
	}	
	
	
	private void initImageLoader() {

		// The overlay service may open this page before the app's start has run.
		ActivityStart.initImageLoader(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		// Loading, empty-address and failed states all show the translucent background, so a
		// missing image leaves the page translucent.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.translucent_background)
		.showImageForEmptyUri(R.drawable.translucent_background)
		.showImageOnFail(R.drawable.translucent_background)
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0))
		.build();
	}

	private void initViews() {
		
		bgImage = (ImageView) findViewById(R.id.iv_bg_img);
		
	}
	
	public Handler handler = new PromotionHandler(this);
	
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.scale_in,R.anim.scale_out);
	}
	
	@Override
	public void onBackPressed() {
		Intent it = new Intent();
		it.putExtra("result", 0);
		this.setResult(Activity.RESULT_OK, it);	
		finish();
	}

	public void onClickClose(View v) {
		Intent it = new Intent();
		it.putExtra("result", 0);
		this.setResult(Activity.RESULT_OK, it);
		finish();
	}
	
	public void onClickPromotion(View v) {
		if (promotionUrl.equals("")) {
			promotionUrl = "http://www.vendor.example/";
		}
		Uri uri = Uri.parse(promotionUrl);  
		startActivity(new Intent(Intent.ACTION_VIEW, uri));		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs first, so DisplayUtil holds this window's metrics before the rest of onCreate.
		initMetrics();
		setContentView(R.layout.activity_start_game_promotion);

		// The loader and the background view are ready before the promotion request is sent.
		initImageLoader();
		initViews();
		

		packageName = getIntent().getStringExtra("packageName");
		
		MessageDispatcher.getInstance().requestPromotion(handler, packageName);
	}
}
