/*
 * Splash screen. onCreate stores display metrics, initializes the image loader and the login
 * manager, starts FloatingWindow, then asks the server for a start image through Volley.
 * StartImageListener routes the reply to onStartImage, or on error to openMain. Both paths end by
 * starting the next screen and finishing this one.
 */
package com.game.motionelf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.motionelf.FloatingWindow;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityLoadImageRemote;
import com.image.loader.core.ImageLoaderFactory;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tormeren.common.DisplayUtil;
import com.tormeren.config.ApiUrls;
import com.tormeren.login.manager.LoginManager;

import org.json.JSONObject;

/**
 * 启动页：保存屏幕尺寸，初始化图片加载器，然后显示服务器给的启动图或直接进入主页。
 */
public class ActivityStart extends ActivityBase {

	/** 用 ImageLoaderFactory 的产品初始化图片加载器，只做一次。 */
	public static void initImageLoader(Context context) {
		// Makes repeat calls, such as from a relaunched splash screen, do nothing.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		FileNameGenerator fileNameGenerator = ImageLoaderFactory.createFileNameGenerator();
		// Three download threads at priority 3 (NORM_PRIORITY 5 minus 2), newest request served
		// first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.taskExecutor(ImageLoaderFactory.createExecutor(3, Thread.NORM_PRIORITY - 2, QueueProcessingType.LIFO))
				.taskExecutorForCachedImages(ImageLoaderFactory.createTaskExecutor())
				.memoryCache(ImageLoaderFactory.createMemoryCache(0))
				.diskCache(ImageLoaderFactory.createDiscCache(context, fileNameGenerator, 0, 0))
				.imageDownloader(ImageLoaderFactory.createDownloader(context))
				.imageDecoder(ImageLoaderFactory.createImageDecoder())
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.displayer(ImageLoaderFactory.createBitmapDisplayer(false)).build())
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
		// Uses the application context so the loader doesn't keep this short-lived activity alive.
		initImageLoader(getApplicationContext());
		LoginManager.getInstance().init(this);

		// The service starts before the network request, so the mapping service runs whatever the
		// reply turns out to be.
		startService(new Intent(this, FloatingWindow.class));
		StartImageListener listener = new StartImageListener(this);
		Volley.newRequestQueue(this).add(new JsonObjectRequest(ApiUrls.newStartImageUrl(), null, listener, listener));
	}

	/** 启动图的回复：result 有 image 时打开 ActivityLoadImageRemote（image、link），否则进入主页。 */
	void onStartImage(JSONObject reply) {
		JSONObject result = reply.optJSONObject("result");
		// A missing result and a missing image both read as empty and lead straight to the home
		// screen.
		String image = result == null ? "" : result.optString("image");
		if (image.equals("")) {
			openMain();
			return;
		}
		Intent intent = new Intent(this, ActivityLoadImageRemote.class);
		intent.putExtra("image", image);
		intent.putExtra("link", result.optString("link"));
		startActivity(intent);
		finish();
	}

	/** 进入主页；主页已在时把它带到前台。 */
	void openMain() {
		Intent intent = new Intent(this, ActivityMotionelf.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing home screen, delivering the intent to it,
		// instead of stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
