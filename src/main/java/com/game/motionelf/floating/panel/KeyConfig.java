/*
 * Plain data holder that PanelController fills from layout JSON and writes back on save.
 */
package com.game.motionelf.floating.panel;

/**
 * 一个按键的映射：手柄键码、在 1280x720 画面上的位置、范围（以 0.1 为一档，1.0 到 10.0）和配置项。
 */
public class KeyConfig {

	public int keyCode;
	public int x;
	public int y;
	public ConfigItem configItem = null;

	/** 范围的十倍，避免小数累加的误差。 */
	int radiusTenths = 10;

	public float getRadius() {
		return radiusTenths / 10f;
	}

	public void setRadius(float radius) {
		// Rounds to the nearest tenth and then clamps, e.g. 2.34 gives 23 (2.3) and 0.5 gives 10
		// (1.0).
		radiusTenths = Math.max(10, Math.min(100, Math.round(radius * 10f)));
	}

	public void increaseRadius() {
		if (radiusTenths < 100) {
			radiusTenths++;
		}
	}

	public void decreaseRadius() {
		if (radiusTenths > 10) {
			radiusTenths--;
		}
	}
}
