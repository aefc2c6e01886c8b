/*
 * Runs the floating key-layout editor: create adds a full-screen overlay to the WindowManager
 * hidden, show reveals it and reloads when the foreground game differs from gamePackage, and
 * release removes it. Layout JSON, whether read from SharedPreferences or fetched with Volley, is
 * posted to mainHandler as message 200; handleData parks it in pendingData and applyPendingData
 * rebuilds the TouchTarget markers and their KeyConfig objects. TouchTarget reports each release
 * to controlHandler, and updateTarget with action 0 stores a dragged position while any other
 * action opens a ConfigPanel. save writes the fields applyPendingData reads, so the two must
 * change together.
 */
package com.game.motionelf.floating.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingSettings;
import com.game.motionelf.floating.FloatingWindow;
import com.gamepad.state.DeviceState;
import com.tormeren.common.WindowHelper;
import com.tormeren.config.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 按键布局面板：当前游戏的每个映射键一个标记（TouchTarget），拖动改位置，点一下用 ConfigPanel 改配置。
 * 布局先取本地保存的，没有时向服务器要 get_game_cfg。保存后通知 parentHandler 2，关闭通知 1。
 */
public class PanelController implements View.OnClickListener {

	/** 保存的按键布局，键为包名。 */
	private static final String SHARED_PATH = "SELFDEFINE_CFG";

	Context context;
	Handler parentHandler;
	WindowManager windowManager;

	View rootView = null;
	View panelView = null;
	FrameLayout targetLayout = null;
	TextView stateText = null;
	TextView crosshairButton, autoHideButton;

	TouchTarget focusedTarget = null;
	TouchTarget touchedTarget = null;
	TouchTarget editedTarget = null;
	int connectState = 0;
	boolean crosshairOn = false;
	boolean autoHide = false;
	/**
	 * Layout JSON waiting between handleData and applyPendingData; a second arrival before it is
	 * applied replaces the first.
	 */
	Object pendingData = null;

	/**
	 * Kept in the order of the layout's keys array and in step with targetLayout's children; save
	 * writes the keys back in this order.
	 */
	ArrayList<TouchTarget> targets = new ArrayList<TouchTarget>();
	/** 已载入布局的游戏。 */
	String gamePackage = null;

	Handler mainHandler = new MainMessageHandler(this);
	Handler stateHandler = new StateMessageHandler(this);
	Handler controlHandler = new ControlMessageHandler(this);
	Handler pendingHandler = new PendingMessageHandler(this);
	Handler logHandler = new LogMessageHandler(this);
	Runnable autoHideTask = new AutoHideTask(this);

	PanelToast panelToast = null;
	ConfigPanel configPanel = null;

	/**
	 * context must be the FloatingWindow passed here, since load and setCrosshair cast it back for
	 * the request queue and the overlay.
	 */
	public PanelController(FloatingWindow context, Handler parentHandler) {
		this.context = context;
		this.parentHandler = parentHandler;
		this.windowManager = WindowHelper.windowManager;
	}

	/**
	 * Must run before show, hidePanel or any layout data arrives, since those use the views found
	 * here; after release it must run again before show.
	 */
	public void create() {
		rootView = View.inflate(context, R.layout.selfdefine_panel, null);
		panelView = rootView.findViewById(R.id.layout_panel);
		targetLayout = (FrameLayout) rootView.findViewById(R.id.layout_targets);
		stateText = (TextView) rootView.findViewById(R.id.tv_state);
		crosshairButton = (TextView) rootView.findViewById(R.id.btn_toggle_z);
		autoHideButton = (TextView) rootView.findViewById(R.id.btn_toggle_a);
		rootView.findViewById(R.id.btn_save).setOnClickListener(new SaveListener(this));
		rootView.findViewById(R.id.btn_default).setOnClickListener(new RestoreDefaultListener(this));
		rootView.findViewById(R.id.btn_close).setOnClickListener(new ResetListener(this));
		crosshairButton.setOnClickListener(new CrosshairToggleListener(this));
		autoHideButton.setOnClickListener(new AutoHideToggleListener(this));
		// A tap on the free area brings the hidden tool strip back.
		targetLayout.setOnClickListener(this);
		rootView.setVisibility(View.GONE);
		windowManager.addView(rootView, WindowHelper.overlayParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER, true));
	}

	/** 显示面板；mode 2 为切换了游戏。换了游戏时重新载入布局。 */
	public void show(int mode) {
		rootView.setVisibility(View.VISIBLE);
		panelView.setVisibility(View.VISIBLE);
		// Reloads only when the game changed, so reopening for the same game keeps positions that
		// were dragged but not yet saved.
		if (!FloatingSettings.currentPackage.equals(gamePackage)) {
			load();
		}
		stateHandler.obtainMessage(300, DeviceState.x9State).sendToTarget();
		if (mode == 2) {
			showTip(context.getString(R.string.str_panel_game_switch));
		}
		scheduleAutoHide();
	}

	public boolean isShowing() {
		return rootView != null && rootView.getVisibility() == View.VISIBLE;
	}

	public void restore() {
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cancels the auto-hide first so it cannot fire on removed views; each part is nulled once
	 * removed, so a repeated call removes nothing twice.
	 */
	public void release() {
		mainHandler.removeCallbacks(autoHideTask);
		if (configPanel != null && configPanel.rootView != null) {
			configPanel.destroy();
		}
		configPanel = null;
		if (panelToast != null) {
			panelToast.dismiss();
			panelToast = null;
		}
		if (rootView != null) {
			windowManager.removeView(rootView);
			rootView = null;
		}
	}

	/** 收起工具条，只留按键标记。 */
	public void hidePanel() {
		panelView.setVisibility(View.GONE);
	}

	private void scheduleAutoHide() {
		// Always cancels first, so repeated taps keep one timer counting from the latest tap; with
		// autoHide off this only cancels.
		mainHandler.removeCallbacks(autoHideTask);
		if (autoHide) {
			mainHandler.postDelayed(autoHideTask, 3000);
		}
	}

	/** 载入当前游戏的布局：本地保存的优先，否则问服务器。 */
	private void load() {
		// Set before the lookup, so a later show for this game skips reloading even if the fetch
		// then fails.
		gamePackage = FloatingSettings.currentPackage;
		String saved = prefs().getString(gamePackage, null);
		if (saved != null) {
			// A saved string that does not parse falls through to the server request.
			try {
				mainHandler.obtainMessage(200, new JSONObject(saved)).sendToTarget();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		GameCfgListener listener = new GameCfgListener(this);
		// The name is JSON-quoted and then URI-encoded, so the data parameter stays one
		// well-formed JSON object whatever characters the package holds.
		String url = ApiUrls.gameCfgUrl() + Uri.encode("{\"pkgname\":" + JSONObject.quote(gamePackage) + "}");
		((FloatingWindow) context).getRequestQueue().add(new JsonObjectRequest(url, null, listener, listener));
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
	}

	/** 布局数据到了：等面板空闲时再用（PendingMessageHandler）。 */
	public void handleData(Object data) {
		pendingData = data;
		pendingHandler.sendEmptyMessage(0);
	}

	/** 用布局数据（服务器的回复或保存的布局）建立按键标记。 */
	public void applyPendingData(Object data) {
		pendingData = null;
		JSONObject json = (JSONObject) data;
		// Accepts both shapes: a server reply that wraps the layout in result, and a saved layout
		// with keys at the top, as save writes it.
		JSONObject cfg = json.has("result") ? json.optJSONObject("result") : json;
		JSONArray keys = cfg == null ? null : cfg.optJSONArray("keys");
		// Saved layouts carry no err, which optInt reads as 0; on a nonzero err or a missing keys
		// array the old markers stay and 101 is sent.
		if (json.optInt("err") != 0 || keys == null) {
			mainHandler.sendEmptyMessage(101);
			return;
		}
		targetLayout.removeAllViews();
		targets.clear();
		for (int i = 0; i < keys.length(); i++) {
			JSONObject key = keys.optJSONObject(i);
			KeyConfig keyConfig = new KeyConfig();
			keyConfig.keyCode = key.optInt("key");
			keyConfig.x = key.optInt("x");
			keyConfig.y = key.optInt("y");
			// A missing radius defaults to 1 and setRadius clamps any value into 1.0 to 10.0;
			// other missing fields read as 0 or an empty name.
			keyConfig.setRadius((float) key.optDouble("radius", 1));
			keyConfig.configItem = new ConfigItem();
			keyConfig.configItem.setMode(key.optInt("mode"));
			keyConfig.configItem.setLevel(key.optInt("level"));
			keyConfig.configItem.setSensitivity(key.optInt("sensitivity"));
			keyConfig.configItem.setOffset(key.optInt("offset"));
			keyConfig.configItem.setName(key.optString("name"));
			// Inflating against targetLayout without attaching gives the marker
			// FrameLayout.LayoutParams, which refresh and updateTarget cast.
			TouchTarget target = (TouchTarget) LayoutInflater.from(context).inflate(R.layout.selfdefine_touch_target,
					targetLayout, false);
			target.panel = this;
			target.keyConfig = keyConfig;
			targetLayout.addView(target);
			targets.add(target);
		}
		refresh();
		mainHandler.sendEmptyMessage(102);
	}

	/** 手柄状态：没连上时提示。 */
	public void handleStateData(Object state) {
		if (!Integer.valueOf(1).equals(state)) {
			showTip(context.getString(R.string.str_panel_no_gamepad));
		}
	}

	/** 按键标记是否可以拖动和点按。 */
	public void setActive(boolean active) {
		for (TouchTarget target : targets) {
			target.setEnabled(active);
		}
	}

	/** 0 可编辑，1 暂停，2 断开，3 载入失败。 */
	public void setConnectState(int state) {
		connectState = state;
		String[] texts = context.getResources().getStringArray(R.array.panel_states);
		stateText.setText(texts[state]);
	}

	/** 按各键的配置摆放标记、写上键名和配置名。 */
	public void refresh() {
		for (TouchTarget target : targets) {
			KeyConfig keyConfig = target.keyConfig;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
			// Stored positions are unscaled; this scales them and backs off half the size to
			// center the marker, e.g. x 640 at scale 1.5 with width 60 gives 960 - 30 = 930.
			params.leftMargin = (int) (keyConfig.x * FloatingSettings.scale) - params.width / 2;
			params.topMargin = (int) (keyConfig.y * FloatingSettings.scale) - params.height / 2;
			target.setLayoutParams(params);
			target.setText(FloatingSettings.getKeyName(keyConfig.keyCode) + "\n" + keyConfig.configItem.getName());
		}
	}

	/** action 0：记下标记拖到的位置；action 1：打开这个键的配置界面。 */
	public void updateTarget(TouchTarget target, int action) {
		if (action == 0) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
			// Inverse of refresh: the marker's center divided by scale and rounded, e.g. (930 +
			// 30) / 1.5 = 640.
			target.keyConfig.x = Math.round((params.leftMargin + params.width / 2) / FloatingSettings.scale);
			target.keyConfig.y = Math.round((params.topMargin + params.height / 2) / FloatingSettings.scale);
			return;
		}
		editedTarget = target;
		configPanel = new ConfigPanel(context, windowManager, controlHandler);
		configPanel.show();
		configPanel.bindKeyConfig(target.keyConfig);
		configPanel.showPanel();
		// Keys with limits get their notes: LT, the right stick and trigger, and the system keys.
		int keyCode = target.keyConfig.keyCode;
		if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
			mainHandler.sendEmptyMessage(1012);
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2 || keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
			mainHandler.sendEmptyMessage(1015);
		} else if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			mainHandler.sendEmptyMessage(10000);
			mainHandler.sendEmptyMessage(10001);
			mainHandler.sendEmptyMessage(10002);
		}
	}

	/** 保存：把布局存为这个游戏的布局，通知保存了（2）。 */
	public void save() {
		// Uses the field names applyPendingData reads, with keys at the top and no err, so a saved
		// layout loads through the same path.
		JSONArray keys = new JSONArray();
		try {
			for (TouchTarget target : targets) {
				KeyConfig keyConfig = target.keyConfig;
				ConfigItem item = keyConfig.configItem;
				keys.put(new JSONObject().put("key", keyConfig.keyCode).put("x", keyConfig.x).put("y", keyConfig.y)
						.put("radius", keyConfig.getRadius()).put("mode", item.getMode())
						.put("level", item.getLevel()).put("sensitivity", item.getSensitivity())
						.put("offset", item.getOffset()).put("name", item.getName()));
			}
			prefs().edit().putString(gamePackage,
					new JSONObject().put("pkgname", gamePackage).put("keys", keys).toString()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showTip(context.getString(R.string.str_panel_saved));
		parentHandler.sendEmptyMessage(2);
	}

	/** 恢复默认：删掉保存的布局，重新向服务器要。 */
	public void restoreDefault() {
		prefs().edit().remove(gamePackage).commit();
		load();
	}

	/** 关闭面板（1）。 */
	public void reset() {
		parentHandler.sendEmptyMessage(1);
	}

	public void showTip(String text) {
		// A toast whose windowManager is null counts as closed, so a new one is created and shown
		// before the text is queued.
		if (panelToast == null || panelToast.windowManager == null) {
			panelToast = new PanelToast(context, logHandler);
			panelToast.show();
		}
		panelToast.enqueue(text);
	}

	/** 准星开关：打开时显示屏幕中心点。 */
	public void setCrosshair(boolean on) {
		// crosshairOn, the button's selected look and the overlay change together;
		// CrosshairToggleListener reads crosshairOn to pick the next state.
		crosshairOn = on;
		crosshairButton.setSelected(on);
		if (on) {
			((FloatingWindow) context).ensureOverlay();
		} else {
			((FloatingWindow) context).hideOverlay();
		}
	}

	/** 自动收起开关：打开时工具条 3 秒后收起。 */
	public void setAutoHide(boolean on) {
		autoHide = on;
		autoHideButton.setSelected(on);
		panelView.setVisibility(View.VISIBLE);
		scheduleAutoHide();
	}

	@Override
	public void onClick(View view) {
		panelView.setVisibility(View.VISIBLE);
		scheduleAutoHide();
	}
}
