/*
 * Shows one reusable title-and-message overlay: create adds it hidden to the WindowManager, show
 * fills in the text and reveals it, and the OK button hides it and sends message 0 to the handler
 * given to the latest show. After release the view is gone and create must run again before show.
 */
package com.game.motionelf.floating.panel;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.motionelf.R;
import com.tormeren.common.WindowHelper;

/**
 * 标题和内容的提示框，点“知道了”关闭并通知 onClose。
 */
public class TipWindow implements View.OnClickListener {

	Context context;
	WindowManager windowManager;
	View rootView = null;
	Handler closeHandler = null;

	public TipWindow(Context context, WindowManager windowManager) {
		this.context = context;
		this.windowManager = windowManager;
	}

	public void create() {
		rootView = View.inflate(context, R.layout.service_tip_window, null);
		rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
		rootView.setVisibility(View.GONE);
		windowManager.addView(rootView, WindowHelper.overlayParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER, true));
	}

	public void show(String title, String msg, Handler onClose) {
		// Each show replaces the handler, so only the latest caller hears the close.
		closeHandler = onClose;
		((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
		((TextView) rootView.findViewById(R.id.tv_message)).setText(msg);
		rootView.setVisibility(View.VISIBLE);
	}

	public void release() {
		if (rootView != null) {
			windowManager.removeView(rootView);
			rootView = null;
		}
	}

	@Override
	public void onClick(View view) {
		rootView.setVisibility(View.GONE);
		// The button is tappable only after show made the view visible, so closeHandler is the one
		// given there.
		closeHandler.sendEmptyMessage(0);
	}
}
