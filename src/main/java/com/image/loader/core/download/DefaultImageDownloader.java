package com.image.loader.core.download;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** 默认图片下载器（http、文件、资源）。 */
public class DefaultImageDownloader extends BaseImageDownloader {

	public DefaultImageDownloader(Context context) {
		super(context);
	}
}
