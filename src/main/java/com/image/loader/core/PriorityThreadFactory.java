/*
 * Implements ThreadFactory for executors, naming each thread from a per-factory counter.
 */
package com.image.loader.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** 按给定优先级和名字前缀创建线程。 */
public class PriorityThreadFactory implements ThreadFactory {

	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final int threadPriority;
	private final String namePrefix;

	public PriorityThreadFactory(int threadPriority, String namePrefix) {
		this.threadPriority = threadPriority;
		this.namePrefix = namePrefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		// Numbers start at 1 and never repeat, e.g. prefix "img-" gives img-1, img-2; the atomic
		// counter keeps names unique across concurrent calls.
		Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
		// Non-daemon threads keep the process's VM alive while they run.
		t.setDaemon(false);
		t.setPriority(threadPriority);
		return t;
	}
}
