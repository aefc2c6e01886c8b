package com.image.loader.core.assist.deque;

import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

/** 后进先出的任务队列。 */
public class LifoBlockingDeque extends LIFOLinkedBlockingDeque<Runnable> {
}
