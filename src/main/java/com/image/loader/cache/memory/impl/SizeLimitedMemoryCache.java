package com.image.loader.cache.memory.impl;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** 限制总大小（字节）的内存缓存。 */
public class SizeLimitedMemoryCache extends LruMemoryCache {

	public SizeLimitedMemoryCache(int maxSize) {
		super(maxSize);
	}
}
