/*
 * Static state shared by the floating window and its panels: the foreground package, the screen
 * metrics, the test and retain flags, a factory for key-preset items and a key-name lookup.
 * enterConfig and enterTest only switch testMode.
 */
package com.game.motionelf.floating;

import android.view.KeyEvent;

import com.game.motionelf.floating.panel.ConfigItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 悬浮窗的全局状态：当前包名、屏幕尺寸、测试模式，以及按键配置的预设。
 */
public class FloatingSettings {

	/** 常驻：悬浮窗只隐藏，不移除。 */
	public static boolean retainViews = false;

	public static boolean destroyed = false;

	/** 前台应用的包名，没有时为 ""。 */
	public static String currentPackage = "";

	/** 按键测试中：本应用也算作游戏。 */
	public static boolean testMode = false;

	/**
	 * Start values, which stay in effect until some code writes the real screen metrics: 1280 by
	 * 720 at 160 dpi, with both scales at 1.
	 */
	public static int screenWidth = 1280;
	public static int screenHeight = 720;
	public static int densityDpi = 160;
	public static float scale = 1.0f;
	public static float densityScale = 1.0f;

	/** 驱动或配置状态变化：回到普通模式。 */
	public static void enterConfig(FloatingWindow window) {
		testMode = false;
	}

	/** 进入按键测试模式。 */
	public static void enterTest(FloatingWindow window) {
		testMode = true;
	}

	/**
	 * 按键配置的预设，每次给出新的对象，改动一个按键不影响别的按键。模式 0、1 调灵敏度，1、3 调范围，4 调力度。
	 */
	public static Collection<ConfigItem> getConfigItems() {
		// Each call builds six new items; for example, the third is mode 0 named 视角, with level 0
		// and sensitivity 64.
		ArrayList<ConfigItem> items = new ArrayList<ConfigItem>();
		items.add(preset(2, "点击", 0, 0));
		items.add(preset(9, "连发", 0, 0));
		items.add(preset(0, "视角", 0, 64));
		items.add(preset(1, "摇杆", 1, 64));
		items.add(preset(3, "技能轮盘", 0, 0));
		items.add(preset(4, "滑动", 64, 0));
		return items;
	}

	/**
	 * Offset is never set here, so every preset keeps ConfigItem's default of 0.
	 */
	private static ConfigItem preset(int mode, String name, int level, int sensitivity) {
		ConfigItem item = new ConfigItem();
		item.setMode(mode);
		item.setName(name);
		item.setLevel(level);
		item.setSensitivity(sensitivity);
		return item;
	}

	/** 手柄按键的可读名字，例如 KEYCODE_BUTTON_L2 为 "L2"。 */
	public static String getKeyName(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_A:
			return "A";
		case KeyEvent.KEYCODE_BUTTON_B:
			return "B";
		case KeyEvent.KEYCODE_BUTTON_X:
			return "X";
		case KeyEvent.KEYCODE_BUTTON_Y:
			return "Y";
		case KeyEvent.KEYCODE_BUTTON_L1:
			return "L1";
		case KeyEvent.KEYCODE_BUTTON_R1:
			return "R1";
		case KeyEvent.KEYCODE_BUTTON_L2:
			return "L2";
		case KeyEvent.KEYCODE_BUTTON_R2:
			return "R2";
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
			return "THUMBL";
		case KeyEvent.KEYCODE_BUTTON_THUMBR:
			return "THUMBR";
		case KeyEvent.KEYCODE_BUTTON_START:
			return "START";
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			return "SELECT";
		case KeyEvent.KEYCODE_BACK:
			return "BACK";
		case KeyEvent.KEYCODE_HOME:
			return "HOME";
		case KeyEvent.KEYCODE_MENU:
			return "MENU";
		default:
			// Codes not listed fall back to "KEY" plus the number; for example, KEYCODE_DPAD_UP
			// (19) gives "KEY19".
			return "KEY" + keyCode;
		}
	}
}
