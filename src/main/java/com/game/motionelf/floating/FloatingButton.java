/*
 * Owns the in-game floating-button overlay and builds it lazily on the first show. The main button
 * toggles the menu, and a menu item hides the menu and sends its layout tag as a message to the
 * handler from setHandler, which must be set before any item is clicked. release removes the
 * overlay, and the next show builds it again.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.game.motionelf.R;
import com.tormeren.common.WindowHelper;

/**
 * 游戏中的悬浮按钮。点按钮展开或收起菜单；菜单项把它的命令（布局里的 tag：100 攻略、200 切换游戏、300 按键、400 摇杆提示）发给 handler。
 */
public class FloatingButton implements View.OnClickListener {

	Context context;
	Handler handler = null;
	View rootView = null;
	/**
	 * Set only by create, so expand and onClick depend on show having run at least once.
	 */
	View menuLayout = null;

	public FloatingButton(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void create() {
		rootView = View.inflate(context, R.layout.service_floating_button, null);
		menuLayout = rootView.findViewById(R.id.layout_menu);
		rootView.findViewById(R.id.btn_floating).setOnClickListener(this);
		rootView.findViewById(R.id.btn_float_article).setOnClickListener(this);
		rootView.findViewById(R.id.btn_float_switch).setOnClickListener(this);
		rootView.findViewById(R.id.btn_float_keys).setOnClickListener(this);
		rootView.findViewById(R.id.btn_float_hint).setOnClickListener(this);
		WindowHelper.windowManager.addView(rootView, WindowHelper.overlayParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, true));
	}

	public void show() {
		if (rootView == null) {
			create();
		}
		rootView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
	}

	/** 展开菜单。 */
	public void expand() {
		// show builds the view when needed, and that is what makes menuLayout non-null before it
		// is used.
		show();
		menuLayout.setVisibility(View.VISIBLE);
	}

	public void release() {
		if (rootView != null) {
			WindowHelper.windowManager.removeView(rootView);
			rootView = null;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_floating) {
			menuLayout.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else {
			menuLayout.setVisibility(View.GONE);
			// The tag must be a numeric string: for example, tag "300" sends what 300, and a
			// non-numeric tag throws NumberFormatException.
			handler.sendEmptyMessage(Integer.parseInt((String) view.getTag()));
		}
	}
}
