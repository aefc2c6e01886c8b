package com.image.loader.utils;

import com.nostra13.universalimageloader.utils.L;

/** 图片加载日志。 */
public final class Logger {

	private Logger() {
	}

	public static void error(Throwable e) {
		L.e(e);
	}
}
