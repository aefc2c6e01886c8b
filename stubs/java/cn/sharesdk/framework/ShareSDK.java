/*
 * Stand-in for the ShareSDK framework, which is not served here. Sharing goes through
 * cn.sharesdk.onekeyshare.OnekeyShare, which hands it to the system share chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * An empty body here; ShareSDK initializes its framework on this call.
	 */
	public static void initSDK(Context context) {
	}
}
