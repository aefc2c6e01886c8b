/*
 * Stand-in for the Bugly crash-report SDK, which is not served here. It keeps the app id it was
 * started with and reports nothing anywhere.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	/** The app id given to initCrashReport, or null before it. */
	public static String appId = null;

	/**
	 * The debug flag is ignored here, unlike Bugly's debug mode.
	 */
	public static void initCrashReport(Context context, String appId, boolean debug) {
		CrashReport.appId = appId;
	}
}
