package com.android.motionelf;

/**
 * 驱动助手。服务只留着这个类型的字段，没有用到它的成员。
 */
public class DriverHelper {
}
