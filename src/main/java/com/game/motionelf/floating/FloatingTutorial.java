package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.common.util.BitmapUtil;
import com.game.motionelf.R;

/**
 * Full-screen overlay for a five-page swipe tutorial. show() attaches the window; display() draws
 * the current page and makes it visible.
 */
public class FloatingTutorial {
	public WindowManager windowManager = null; // 窗口管理器

	private View rootView = null; // 教程视图
	private View touchLayout = null;
	private ImageView tutorialImage = null; // 图片
	private ImageView pointViews[] = null; // 点

	private Handler finishHandler = null;
	
	public Context context;
	
	private float downX = 0.0f;

	private int pageIndex = 0;
	/**
	 * Must equal the length of pageImages and the number of point views filled in show().
	 */
	private final int pageCount = 5;
	private int pageImages[] = new int[] { R.drawable.floating_tutorial_01,
			R.drawable.floating_tutorial_02, R.drawable.floating_tutorial_03,
			R.drawable.floating_tutorial_04, R.drawable.floating_tutorial_05 };

	public FloatingTutorial(Context context) {
		pointViews = new ImageView[pageCount];
		this.context = context;
	}
	
	private void handleTouch(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 记录按下时的坐标
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float offsetX = event.getX();
			float diff = offsetX - downX;
			// A rightward drag of more than 50 px goes back; a tap or a leftward drag moves
			// forward. For example, down at 300 and up at 320 gives 20, so the next page opens.
			if (diff > 50) {
				prevPage();
			} else {
				nextPage();
			}
		}
	}

	private void updatePage() {
		tutorialImage.setImageBitmap(BitmapUtil.readBitmap(context, pageImages[pageIndex]));

		for (int index = 0; index < pageCount; index++) {
			if (index == pageIndex) {
				pointViews[index]
						.setBackgroundResource(R.drawable.phone_point_solid);
			} else {
				pointViews[index]
						.setBackgroundResource(R.drawable.phone_point_hollow);
			}
		}
	}

	private void prevPage() {
		if (pageIndex > 0) {
			pageIndex--;

			updatePage();
		}
	}

	private void nextPage() {
		if (pageIndex < (pageCount - 1)) {
			pageIndex++;
			updatePage();
		} else {
			// Past the last page only the content is hidden; the window stays attached until
			// hide().
			hideContent();
			finishHandler.sendEmptyMessage(0);
		}
	}
	
	public void releaseImage()
	{
		com.tormeren.image.util.ImageUtils.releaseImageView(tutorialImage);
	}

	/**
	 * Must run before display(), hideContent() or any touch, since they use the views and
	 * finishHandler set here.
	 */
	public void show(Handler handler) {
		finishHandler = handler;

		rootView = View.inflate(context, R.layout.service_floating_tutorial,
				null);

		pointViews[0] = (ImageView) rootView.findViewById(R.id.point1);
		pointViews[1] = (ImageView) rootView.findViewById(R.id.point2);
		pointViews[2] = (ImageView) rootView.findViewById(R.id.point3);
		pointViews[3] = (ImageView) rootView.findViewById(R.id.point4);
		pointViews[4] = (ImageView) rootView.findViewById(R.id.point5);

		tutorialImage = (ImageView) rootView.findViewById(R.id.iv_tutorial);

		touchLayout = rootView.findViewById(R.id.layout_root);
		
		touchLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				handleTouch(event);
				return false;
			}
		});
		

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		LayoutParams layoutParams = new WindowManager.LayoutParams();

		// Without FLAG_NOT_TOUCHABLE this window takes touches, unlike the toast. It is never
		// focusable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			layoutParams.type = LayoutParams.TYPE_PHONE;
		} else {
			layoutParams.type = LayoutParams.TYPE_TOAST;
			layoutParams.flags |= LayoutParams.FLAG_FULLSCREEN;
			layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;

		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.format = PixelFormat.TRANSPARENT;

		windowManager.addView(rootView, layoutParams);
	}

	/**
	 * Needs a prior show(). Afterwards rootView and windowManager stay null until show() runs
	 * again.
	 */
	public void hide() {
		releaseImage();
		rootView.setVisibility(View.GONE);
		windowManager.removeView(rootView);
		rootView = null;
		windowManager = null;
	}

	public void display() {
		updatePage();
		rootView.setVisibility(View.VISIBLE);
	}
	
	public void hideContent()
	{
		rootView.setVisibility(View.GONE);
	}
}
