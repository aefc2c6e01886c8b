package com.image.loader.core.decode;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/** 默认图片解码器（不输出日志）。 */
public class DefaultImageDecoder extends BaseImageDecoder {

	public DefaultImageDecoder() {
		super(false);
	}
}
