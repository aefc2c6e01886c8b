/*
 * Holds process-wide state as public static fields with defaults: link and mode flags, counters,
 * device name and version text, and screen geometry. Other code reads and writes the fields
 * directly, with no accessors or synchronization. Several integers start at -1, and the screen
 * size defaults to 1280x720 at a density base of 160.
 */
package com.velverex;

/**
 * 全局静态状态。
 */
public class AppConfig {

    public static boolean outputConnected = false;

    public static boolean x9ModeActive = false;

    public static boolean frameHandled = false;

    public static boolean sendRawFrame = false;

    public static int modeCode = 2;

    public static int modeIndex = 0;

    public static boolean floatingLoaded = false;

    public static boolean forcfConfigured = false;

    public static int businessTypeId = -1;

    public static int rawMode = -1;

    public static String deviceName = "";

    public static String deviceVersion = "";

    public static int connectionState = -1;

    public static int frameCount = 0;

    public static String versionText = "0";

    public static boolean bluetoothPhoneAvailable = false;

    /** 蓝牙手柄（X9ET）已连接：按键映射服务发出手柄状态时设置。 */
    public static boolean x9etConnected = false;

    /** 默认 1280 */
    public static int screenWidth = 1280;

    /** 默认 720 */
    public static int screenHeight = 720;

    public static float scaleFactor = 1.0f;

    /** 默认 160 */
    public static float densityBase = 160.0f;

    public static float scaleX = 1.0f;

    public static float scaleY = 1.0f;

    /** -1 未设置 */
    public static int landscapeRotation = -1;

    /** -1 未设置 */
    public static int portraitRotation = -1;
}
