/*
 * Lets the user pick between the x9 and x9et pads and routes to the matching connected or
 * connection guide page. It reads the shared DriverState fields, AppConfig.x9etConnected and the
 * Bluetooth bond list. For x9, unless the driver already reports that pad as connected, both pad
 * buttons are disabled and detectGamepadDevice scans the kernel input device list. The scan
 * reports through handler: message 1 means a match and message 0 means none. For x9et no scan
 * runs: the order is connected page, then x9et1 if a bonded name starts with "feizhi", otherwise
 * x9et2.
 */
package com.mobile.activity.help;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velverex.AppConfig;
import com.driver.state.DriverState;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.tormeren.home.activity.FeedbackActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Set;

/**
 * 激活手柄引导界面：选择手柄型号
 * */
public class mobile_activity_gamepad_selection extends ActivityBase {

	Button backButton = null;
	/**
	 * Disabled while an x9 scan runs. Only handler message 0 enables them again; message 1
	 * finishes the page instead.
	 */
	TVButton x9Button = null; 
	TVButton x9etButton = null;

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_gamepad_selection);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		x9Button = (TVButton) findViewById(R.id.btn_x9);
		x9etButton = (TVButton) findViewById(R.id.btn_x9et);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};

	/**
	 * Built without a Looper argument during activity construction, so it runs on the main thread.
	 * Since sendEmptyMessage only queues, each message is handled after onClickX9 has returned.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// No match: both buttons come back. The toast uses the ActivityMotionelf instance as
			// its context and is skipped when there is none. This page stays under the guide.
			case 0:
				x9Button.setEnabled(true);
				x9etButton.setEnabled(true);
				// toast
				if (ActivityMotionelf.getInstance() != null)
					Toast.makeText(ActivityMotionelf.getInstance(), R.string.st_hint_device_no_exist, Toast.LENGTH_SHORT).show();
				// The X9 connecting guide waits for the pad (where SelectionHandler opens it).
				startActivity(new Intent(mobile_activity_gamepad_selection.this, mobile_activity_gamepad_connection_x9.class));
				break;
			// Match: CLEAR_TOP removes activities above an existing connected_x9 page in the task,
			// if one is there, and this page finishes.
			case 1:
				Intent intent = new Intent();
				intent.setClass(mobile_activity_gamepad_selection.this, mobile_activity_gamepad_connected_x9.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 检测系统中的输入设备
	 * */
	public void detectGamepadDevice() {
		Process process = null;
		try {
			// Each device block in the kernel input list has a name line. Matching is
			// case-insensitive: the line must contain "name" and either "tormeren motionelf" or
			// "feizhi", and must not contain "feizhix9e".
			process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");// linux命令
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			// A line such as 'N: Name="FEIZHI pad"' lowercases to contain both "name" and
			// "feizhi", so it matches. The first match returns at once, so each scan sends exactly
			// one message.
			while ((line = br.readLine()) != null) {
				if (line.toLowerCase().contains("name") &&
						(line.toLowerCase().contains("tormeren motionelf") || line.toLowerCase().contains("feizhi"))
						&& !line.toLowerCase().contains("feizhix9e")) {
					// gamepad device found
					handler.sendEmptyMessage(1);
					return ;
				}
			}
		} catch (Exception e) {
			// An exec or read failure falls through to message 0, the same as finding no match.
			e.printStackTrace();
		} finally {
			// Ends the child and closes its streams on every return.
			if (process != null)
				process.destroy();
		}
		
		// gamepad device not found
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDisplayMetrics();
		initViews();
	}

	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
	}

	public void onClickDeveloper(View v) {
		Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		startActivity(i);
	}

	public void onClickFeedback(View v) {
		Intent i = new Intent(mobile_activity_gamepad_selection.this, FeedbackActivity.class);
		i.putExtra("enterId", 1);
		startActivity(i);
	}

	public void onClickNormalProblem(View v) {
		startActivity(new Intent(this, mobile_activity_xiaoyou_normal_problem.class));
	}

	public void onClickX9(View v) {
		// The scan is skipped only when the driver reports at least one device, connectState 1 and
		// deviceType 0; any other state starts a scan.
		if (DriverState.deviceCount > 0) {
			if (DriverState.connectState == 1 && DriverState.deviceType == 0) {
				Intent i = new Intent(this, mobile_activity_gamepad_connected_x9.class);
				startActivity(i);
				finish();
				return;
			}
		}
		x9Button.setEnabled(false);
		x9etButton.setEnabled(false);
		detectGamepadDevice();
	}

	public void onClickX9ET(View v) {
		// check the m0 is connected
		if (DriverState.deviceCount > 0) {
			// deviceType 1 here, against 0 in onClickX9, separates the two models. When
			// deviceCount is positive but this test fails, AppConfig.x9etConnected is not
			// consulted.
			if (DriverState.connectState == 1 && DriverState.deviceType == 1) {
				Intent i = new Intent(mobile_activity_gamepad_selection.this, mobile_activity_gamepad_connected_x9et.class);
				startActivity(i);
				finish();
				return;
			}
		} else {
			// Consulted only when the driver reports no devices.
			if (AppConfig.x9etConnected) {
				Intent i = new Intent(mobile_activity_gamepad_selection.this, mobile_activity_gamepad_connected_x9et.class);
				startActivity(i);
				finish();
				return;
			}
		}

		// check the gamepad is paired
		if (isGamepadBonded()) {
			// Both branches finish this page; the x9et2 back button returns by starting a fresh
			// selection page.
			startActivity(new Intent(this, mobile_activity_gamepad_connection_x9et1.class));
			finish();
		} else {
			startActivity(new Intent(this, mobile_activity_gamepad_connection_x9et2.class));
			finish();
		}
	}

	/**
	 * Returns false whenever the Bluetooth service or adapter is missing or the adapter is off, so
	 * those cases lead to the x9et2 guide. The match is a case-insensitive prefix: "FeiZhi-01"
	 * counts, but a name with "feizhi" later in it does not.
	 */
	public boolean isGamepadBonded() {
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager == null) {
			return false;
		}

		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			return false;
		}

		if (!bluetoothAdapter.isEnabled()) {
			// need to open BT
			return false;
		}

		Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
		// Null entries and null names are skipped, and an empty or null set gives false.
		if (bondedDevices != null && bondedDevices.size() > 0) {
			for (BluetoothDevice device : bondedDevices) {
				if (device == null) {
					continue;
				}
				String name = device.getName();
				if (name != null && name.toLowerCase().startsWith("feizhi")) {
					return true;
				}
			}
		}
		return false;
	}

	public void onClickXiaoYou(View v) {
		startActivity(new Intent(this, mobile_activity_xiaoyou_instruction.class));
	}

	public void onClickBuyXiaoyou(View v) {
		// Opens the same instruction page as onClickXiaoYou.
		Intent i = new Intent(this, mobile_activity_xiaoyou_instruction.class);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
