/*
 * Mutable holder for one key preset: every field starts at 0 or the empty string, and the setters
 * store any value unchecked, so callers must enforce any ranges; FloatingSettings.preset fills
 * every field except offset.
 */
package com.game.motionelf.floating.panel;

/**
 * 按键配置的一项预设：模式、力度、灵敏度、偏移和名字。模式 0、1 调灵敏度，1、3 调范围，4 调力度，2、9 没有可调值。
 */
public class ConfigItem {

	private int mode = 0;
	private int level = 0;
	private int sensitivity = 0;
	private int offset = 0;
	private String name = "";

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
