/*
 * The longer side is taken as width and the shorter as height, so the results match landscape in
 * either orientation. Example: 1080x1920 gives 1920x1080 and scales 1.5, 1.5; the smaller scale is
 * kept so content fits both ways.
 */
package com.tormeren.common;

import android.util.DisplayMetrics;

import com.velverex.AppConfig;

/** 保存屏幕尺寸，以及相对 1280x720 设计稿的缩放比例（存于 AppConfig）。 */
public class DisplayUtil {

	public static void setDisplayMetrics(DisplayMetrics dm) {
		AppConfig.screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		AppConfig.screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
		AppConfig.scaleX = AppConfig.screenWidth / 1280.0f;
		AppConfig.scaleY = AppConfig.screenHeight / 720.0f;
		AppConfig.scaleFactor = Math.min(AppConfig.scaleX, AppConfig.scaleY);
	}
}
