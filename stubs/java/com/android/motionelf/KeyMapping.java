/*
 * Stand-in for the key-injection driver: the root daemon that turns gamepad input into touches on
 * the screen, which the app reaches over a local socket. No such driver can be had here. This one
 * keeps what the service tells it (mode, mapping, socket mode, touch flip, exit) for a test to read,
 * and reports the device facts that a try or test sets: whether the driver runs (its version),
 * whether it has root, and whether the 2.4G receiver's gamepad is connected.
 */
package com.android.motionelf;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class KeyMapping {

	/** The file in the app's files from which the driver takes the mapping on EnableConfiguration. */
	public static final String CONFIG_FILE = "keymapping.cfg";

	/** The running driver's version; -1 while no driver runs. */
	public static int driverVersion = -1;
	public static boolean rooted = false;
	/** The gamepad on the 2.4G receiver is connected. */
	public static boolean padConnected = false;

	final Context context;
	/** The mapping mode it started with (ServiceState.savedMode). */
	public final int mode;
	/** The mapping in force, null while mapping is off. */
	public String configuration = null;
	public int x9SocketMode = 0;
	public boolean touchFlip = false;
	public boolean exited = false;

	public KeyMapping(Context context) {
		this.context = context;
		this.mode = ServiceState.savedMode;
	}

	public void EnableConfiguration() {
		File file = context.getFileStreamPath(CONFIG_FILE);
		try {
			configuration = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			configuration = "";
		}
	}

	public void DisableConfiguration() {
		configuration = null;
	}

	public void setX9SocketMode(int mode) {
		x9SocketMode = mode;
	}

	public void SocketWriteSetTSFlip(boolean flip) {
		touchFlip = flip;
	}

	public void exit() {
		configuration = null;
		exited = true;
	}
}
