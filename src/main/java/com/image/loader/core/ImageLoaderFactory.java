/*
 * Builds the Universal Image Loader parts an image loader needs: an LRU memory cache, a disk
 * cache, hash-based file names, a decoder, a displayer, a downloader and two kinds of thread pool.
 * The disk cache is a size-limited LRU cache when a limit is given, with an unlimited cache as the
 * fallback. Every method is static and keeps no state, so each call returns a new object and calls
 * may come in any order. Both disk cache variants share the reserve directory from
 * getDiskCacheDir, and both executors get their threads from createThreadFactory.
 */
package com.image.loader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoaderFactory {

	/**
	 * 創建内存缓存。
	 * 
	 * @param maxSize
	 *            内存缓存大小。如果<b> 0 </b>，使用最大可用内存的1/8。
	 * @return 内存缓存对象
	 */
	public static MemoryCache createMemoryCache(int maxSize) {
		// A zero size means one eighth of the heap limit, e.g. a 256 MB maxMemory gives 32 MB; any
		// other value, negative included, goes to LruMemoryCache unchanged.
		final int memoryCacheSize = maxSize == 0 ? (int) (Runtime
				.getRuntime().maxMemory() / 8) : maxSize;
		return new LruMemoryCache(memoryCacheSize);
	}

	/** 创建磁盘缓存 */
	public static DiskCache createDiscCache(Context context, FileNameGenerator discCacheFileNameGenerator,
			long diskCacheSize, int diskCacheFileCount) {
		File reserveCacheDir = getDiskCacheDir(context);
		// The limited LRU cache is only tried when at least one of the two limits is positive;
		// with both zero or negative the unlimited cache is built directly.
		if (diskCacheSize > 0 || diskCacheFileCount > 0) {
			File individualCacheDir = StorageUtils.getIndividualCacheDirectory(context);
			try {
				return new LruDiskCache(individualCacheDir, reserveCacheDir,
						discCacheFileNameGenerator, diskCacheSize,
						diskCacheFileCount);
			} catch (IOException e) {
				// continue and create unlimited cache
				L.e(e);
			}
		}
		// Reached both when no limit was set and when LruDiskCache threw IOException, so the
		// caller always gets a cache back.
		File cacheDir = StorageUtils.getCacheDirectory(context);
		return new UnlimitedDiskCache(cacheDir, reserveCacheDir,
				discCacheFileNameGenerator);
	}

	/** 創建图像文件名产生器 */
	public static FileNameGenerator createFileNameGenerator() {
		return new HashCodeFileNameGenerator();
	}

	/** 創建图片解码器 */
	public static ImageDecoder createImageDecoder() {
		return new BaseImageDecoder(false);
	}

	/** 創建图片顯示器 */
	public static BitmapDisplayer createBitmapDisplayer(boolean flags) {
		// The flags argument is not read; every call yields a plain SimpleBitmapDisplayer.
		return new SimpleBitmapDisplayer();
	}

	/** 創建一个图片下载器 */
	public static ImageDownloader createDownloader(Context context) {
		return new BaseImageDownloader(context);
	}

	/** 創建任务执行器 */
	public static Executor createTaskExecutor() {
		// A cached pool creates threads on demand and reuses idle ones, with no fixed upper count.
		return Executors.newCachedThreadPool(createThreadFactory(
				Thread.NORM_PRIORITY, "uil-pool-d-"));
	}

	/** 創建执行器 */
	public static Executor createExecutor(int threadPoolSize,
			int threadPriority, QueueProcessingType tasksProcessingType) {
		// With LIFO the deque hands out the newest queued task first, so the most recently
		// requested image starts before older waiting ones; otherwise tasks run in arrival order.
		boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
		BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>()
				: new LinkedBlockingQueue<Runnable>();
		// Core and maximum size are equal, so the pool keeps exactly threadPoolSize threads and
		// extra tasks wait in the unbounded queue; the zero keep-alive does not affect core
		// threads.
		return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L,
				TimeUnit.MILLISECONDS, taskQueue, createThreadFactory(
						threadPriority, "uil-pool-"));
	}

	private static ThreadFactory createThreadFactory(int threadPriority,
			String threadNamePrefix) {
		return new PriorityThreadFactory(threadPriority, threadNamePrefix);
	}

	/** 获取磁盘缓存目录 */
	private static File getDiskCacheDir(Context context) {
		// The false argument asks StorageUtils for a cache directory without preferring external
		// storage.
		File cacheDir = StorageUtils.getCacheDirectory(context, false);
		File individualDir = new File(cacheDir, "uil-images");
		// If the uil-images subfolder can neither be found nor created, the parent cache directory
		// itself becomes the reserve directory.
		if (individualDir.exists() || individualDir.mkdir()) {
			cacheDir = individualDir;
		}
		return cacheDir;
	}

}
