/*
 * Owns the in-game tool overlay: a handle button toggles a bar with shortcuts to the main app, the
 * game guide, key setup, and the current game's skill and promotion pages. create must run before
 * anything else, because show, update, pause, resume, hideBar and release use its views without
 * null checks. gamePackage ties visibility to one game: update records it, and resume shows the
 * overlay again only while that game is in front.
 */
package com.game.motionelf.floating;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityGameSkill;
import com.game.motionelf.activity.manager.ActivityStartGamePromotion;
import com.tormeren.common.WindowHelper;
import com.tormeren.stat.util.StatHelper;

/**
 * 游戏中的工具栏：把手点开或收起工具条；工具条可打开本应用、游戏攻略、按键设置、当前游戏的秘籍和活动。
 */
public class ToolWindow implements View.OnClickListener {

	FloatingWindow window;
	View rootView = null;
	View barLayout = null;
	TextView gameText = null;

	/** update 时的游戏；resume 只在它回到前台时显示。 */
	String gamePackage = "";

	public ToolWindow(FloatingWindow window) {
		this.window = window;
	}

	public void create() {
		rootView = View.inflate(window, R.layout.service_tool_window, null);
		barLayout = rootView.findViewById(R.id.layout_bar);
		gameText = (TextView) rootView.findViewById(R.id.tv_game);
		// Every id in this array must exist in the inflated layout; otherwise findViewById returns
		// null and setting the listener throws.
		int[] buttons = { R.id.btn_tool, R.id.btn_main, R.id.btn_article, R.id.btn_keys, R.id.btn_skill,
				R.id.btn_promotion };
		for (int id : buttons) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		WindowHelper.windowManager.addView(rootView, WindowHelper.overlayParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP, true));
	}

	public void show() {
		rootView.setVisibility(View.VISIBLE);
	}

	/** 记下当前游戏并显示它的名字；showBar 为 true 且前台换了游戏时展开工具条，收起的工具条对同一游戏保持收起。 */
	public void update(boolean showBar) {
		// Example: with gamePackage "a" and current package "b", otherGame is true, gamePackage
		// becomes "b", and the bar opens if showBar is true; a second update for "b" leaves a
		// closed bar closed.
		boolean otherGame = !FloatingSettings.currentPackage.equals(gamePackage);
		gamePackage = FloatingSettings.currentPackage;
		String name = StatHelper.getAppName(window, gamePackage);
		// When getAppName yields an empty name, the package name is shown instead.
		gameText.setText(name.length() > 0 ? name : gamePackage);
		if (showBar && otherGame) {
			barLayout.setVisibility(View.VISIBLE);
		}
	}

	public void pause() {
		rootView.setVisibility(View.GONE);
	}

	public void resume() {
		if (FloatingSettings.currentPackage.equals(gamePackage)) {
			rootView.setVisibility(View.VISIBLE);
		}
	}

	public void hideBar() {
		barLayout.setVisibility(View.GONE);
	}

	/**
	 * After release, every method except create would use the cleared rootView.
	 */
	public void release() {
		WindowHelper.windowManager.removeView(rootView);
		rootView = null;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_tool) {
			barLayout.setVisibility(barLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		}
		// Every shortcut closes the bar first, so the bar is not left open over the page that the
		// shortcut opens.
		hideBar();
		if (id == R.id.btn_main) {
			window.openMain();
		} else if (id == R.id.btn_article) {
			window.openGameArticle();
		} else if (id == R.id.btn_keys) {
			window.startThumb(0);
		} else if (id == R.id.btn_skill) {
			openGamePage(ActivityGameSkill.class);
		} else if (id == R.id.btn_promotion) {
			openGamePage(ActivityStartGamePromotion.class);
		}
	}

	/** 打开当前游戏的页面（秘籍或活动），带上包名。 */
	private void openGamePage(Class<?> page) {
		Intent intent = new Intent(window, page);
		intent.putExtra("packageName", FloatingSettings.currentPackage);
		// NEW_TASK is needed because the window is a service context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		window.startActivity(intent);
	}
}
