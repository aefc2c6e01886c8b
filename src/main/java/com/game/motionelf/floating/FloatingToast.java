package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;

import java.util.ArrayList;

/**
 * Overlay that shows queued messages one at a time. show() must run first, because showNext leaves
 * messages queued while toastView is null.
 */
public class FloatingToast {
	public WindowManager windowManager = null; // 窗口管理器
	private View toastView = null; // Toast视图区
	private TVTextView textView = null; // 文字

	private Handler handler = null;
	public Context context;
	public ArrayList messageQueue = new ArrayList();
	Handler delayHandler = new Handler();
	Runnable dismissTask = new FloatingToastTask(this);

	public FloatingToast(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void show() {
		toastView = View.inflate(context, R.layout.service_floating_toast, null);
		textView = (TVTextView) toastView.findViewById(R.id.tv_toast);

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Below API 19 this is a system overlay window; from 19 on it is a toast window that also
		// ignores touches.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			layoutParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
			layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
		} else {
			layoutParams.type = LayoutParams.TYPE_TOAST;
			layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.flags |= LayoutParams.FLAG_NOT_TOUCHABLE;
			layoutParams.flags |= LayoutParams.FLAG_FULLSCREEN;
			layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.TRANSPARENT;

		windowManager.addView(toastView, layoutParams);
		// The window starts hidden; only showNext makes it visible.
		hideView();
	}

	public void enqueue(String str) {
		messageQueue.add(str);
		// The first message into an empty queue appears after 500 ms. Every later enqueue restarts
		// the timer at 3000 ms.
		if (messageQueue.size() == 1) {
			delayHandler.removeCallbacks(dismissTask);
			delayHandler.postDelayed(dismissTask, 500);
		}
		else {
			delayHandler.removeCallbacks(dismissTask);
			delayHandler.postDelayed(dismissTask, 3000);
		}
	}
	
	public void dismiss() {
		if (toastView != null) {
			hideView();
			windowManager.removeView(toastView);
			toastView = null;
			windowManager = null;
		}
	}
	
	public void showView() // 显示Tip
	{
		if (toastView != null) {
			toastView.setVisibility(View.VISIBLE);
		}
	}

	public void hideView() // 隐藏Tip
	{
		if (toastView != null) {
			toastView.setVisibility(View.GONE);
		}
	}
	
	final void showNext()
	{
		if (messageQueue.size() > 0)
		{
			if (toastView != null) {
				String str = (String) messageQueue.remove(0);
				textView.setText(str);
				showView();
				delayHandler.removeCallbacks(dismissTask);
				delayHandler.postDelayed(dismissTask, 3000);
			}
		}
		else 
		{
			// 常驻时只隐藏，否则销毁并通知
			if(FloatingSettings.retainViews){
				hideView();
			}else{
				// After dismiss, toastView is null, so new messages wait until show() is called
				// again. The owner is sent message 0.
				dismiss();
				handler.sendEmptyMessage(0);
			}

		}
	}
}
