package com.image.loader.utils;

import android.content.Context;

import java.io.File;

/** 缓存目录（交给 UIL 的 StorageUtils）。 */
public final class StorageUtils {

	private StorageUtils() {
	}

	public static File getCacheDirectory(Context context) {
		return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
	}

	public static File getBaseCacheDirectory(Context context, boolean preferExternal) {
		return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, preferExternal);
	}

	public static File getReserveCacheDirectory(Context context) {
		return com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(context);
	}
}
