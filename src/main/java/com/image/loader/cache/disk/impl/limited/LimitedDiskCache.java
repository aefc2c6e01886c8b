package com.image.loader.cache.disk.impl.limited;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

/** 限制大小和文件数的磁盘缓存（UIL 的 LruDiskCache）。 */
public class LimitedDiskCache extends LruDiskCache {

	public LimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator,
			long cacheMaxSize, int cacheMaxFileCount) throws IOException {
		super(cacheDir, reserveCacheDir, fileNameGenerator, cacheMaxSize, cacheMaxFileCount);
	}
}
