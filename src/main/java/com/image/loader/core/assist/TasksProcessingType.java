package com.image.loader.core.assist;

/** 任务处理顺序。 */
public enum TasksProcessingType {
	FIFO, LIFO
}
