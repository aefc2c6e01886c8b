/*
 * Stand-in for the BLE link to the gamepad (the X9ET pad). No Bluetooth hardware can be had here.
 * A try or test sets the pad that is in reach (its name), whether it accepts the connection and its
 * mode. A scan finds that pad after SCAN_MILLIS and reports the outcome to the given handler
 * (what 0, arg1: 1 connected, 2 found but refused); with no pad in reach the scan goes on until
 * stopScan. The link stays up while the connected pad is in reach.
 */
package com.android.ble;

import android.os.Handler;

public class BleHelper {

	static final int SCAN_MILLIS = 2000;

	/** The pad in reach, by name; null when there is none. */
	public static String padInReach = null;
	public static boolean padAccepts = true;
	/** The pad's mode: 0 system, 1 remote. */
	public static int padMode = 0;

	final Handler handler;
	boolean scanning = false;
	String connected = null;

	final Runnable found = new Runnable() {
		@Override
		public void run() {
			scanning = false;
			if (padAccepts) {
				connected = padInReach;
			}
			handler.obtainMessage(0, padAccepts ? 1 : 2, 0).sendToTarget();
		}
	};

	public BleHelper(Handler handler) {
		this.handler = handler;
	}

	public void startScan() {
		scanning = true;
		handler.removeCallbacks(found);
		if (padInReach != null) {
			handler.postDelayed(found, SCAN_MILLIS);
		}
	}

	public void stopScan() {
		scanning = false;
		handler.removeCallbacks(found);
	}

	public boolean isScanning() {
		return scanning;
	}

	public boolean isConnected() {
		return connected != null && connected.equals(padInReach);
	}

	public String getName() {
		return connected;
	}

	public int getMode() {
		return padMode;
	}
}
