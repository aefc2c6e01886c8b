package com.tormeren.image.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片工具。
 */
public class ImageUtils {

	/** 清掉 ImageView 的图片并回收它的位图。 */
	public static void releaseImageView(ImageView view) {
		if (view == null) {
			return;
		}
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
