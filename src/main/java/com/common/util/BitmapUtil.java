/*
 * Decodes a raw image resource into a bitmap with 16-bit pixels.
 */
package com.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** 以省内存的方式读取图片资源。 */
public class BitmapUtil {

	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and has no alpha channel, so
		// transparent areas lose their transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}
}
