/*
 * Drives a gamepad-driver status screen: it shows device and driver information, runs the
 * Bluetooth LE scan flow and opens help screens and dialogs. onCreate sets the static instance,
 * gives the screen metrics to DisplayUtil, binds the views and reads the saved flags from
 * DevicePrefs, then registers the service receiver, starts FloatingWindow, finds the Bluetooth
 * adapter and acts on the launch intent extras. The static DriverState and AppState fields are the
 * shared state, and the dialog methods read and write them. Dialogs are
 * mobile_activity_common_dialog started with request codes 3 to 7, and onActivityResult routes
 * each returned "result" action by its code. Scanning goes checkBleSupportAndScan, then
 * enableBleAndScan, then a scan-start broadcast and ActivityScanBluetooth, and onScanFinished
 * closes the scan screen and handles the result after a delay.
 */
package com.mobile.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.motionelf.FloatingWindow;
import com.android.motionelf.TormerenAppActivity;
import com.velverex.AppConfig;
import com.driver.state.DriverState;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVRelativeLayout;
import com.tormeren.common.TVTextView;
import com.tormeren.device.prefs.DevicePrefs;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityHelpImageDevices;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.game.motionelf.report.DeviceReporter;
import com.game.motionelf.state.AppState;
import com.game.motionelf.stats.EventTracker;
import com.mobile.activity.help.mobile_activity_active_help_yun;
import com.mobile.activity.help.mobile_activity_gamepad_selection;
import com.mobile.activity.help.mobile_activity_help1;
import com.mobile.activity.help.mobile_activity_x9_scan_fail;
import com.mobile.activity.help.mobile_activity_x9_scan_ok;
import com.tormeren.login.manager.LoginManager;

/**
 * Activity behind the driver screen; the many view fields are only valid after initViews has run
 * from onCreate.
 */
public class mobile_activity_driver extends FragmentActivity {
	/**
	 * onActivityResult treats this code and the next one (1 and 2) as Bluetooth-enable requests
	 * and takes no action on either.
	 */
	public final static int ENABLE_BLUETOOTH_REQUEST_CODE = 1;

    /**
     * Set in onCreate and used as the Context by openProblemHelp and initBluetoothAdapter, so
     * those calls need onCreate to have run first.
     */
    public static mobile_activity_driver instance = null;
    TVTextView driverStateText;
    TVTextView driverVersionText;
    TVTextView fpsText;
    TVTextView hallVersionText;
    TVTextView macAddressText;
    TVTextView sysVersionText;
    TVTextView notSupportBleText;
    /**
     * When the user ticks the checkbox on the BLE connect dialog (request 6), this is cleared and
     * saved, and showBleConnectDialog stops showing the dialog.
     */
    private boolean bleConnectHintEnabled = true;
    /**
     * Cleared and saved in the same way through the active-driver notice dialog (request 7), which
     * turns showActiveNotice off.
     */
    private boolean activeNoticeEnabled = true;
    /**
     * Loaded from DevicePrefs; reportDeviceInfo clears it in memory so each activity instance
     * reports at most once.
     */
    boolean deviceInfoPending = true;
    /**
     * Passed to DeviceReporter as the handler that receives the report's reply.
     */
    public Handler handler = new MainHandler(this);
    TVButton keymappingTestButton = null;
    TVRelativeLayout scanX9eLayout = null;
    ImageView driverStateImage = null;
    ImageView handleStateImage = null;
    TVTextView okLabelText = null;
    TVTextView okScanText = null;
    TVTextView okDevVersionText = null;
    TVTextView x9eConnectModeText = null;
    View driverStateLayout = null;
    View sysInfoLayout = null;
    View rootLayout = null;
    ProgressBar waitProgressBar = null;
    View handleStateLayout = null;
	TVButton helpButton = null;
	TVButton keyTestButton = null;
	Button backButton = null;
	TVTextView driverHintText = null;
	View yunLayout = null;
	View yunIconLayout = null;
	View driverOkLayout = null;
    /**
     * Receives the message that asks for a refresh and runs the delayed refresh and scan-result
     * tasks.
     */
    public Handler refreshHandler = new RefreshHandler(this);

    /**
     * setContentView must run before any findViewById, and the flags are read first so that later
     * dialogs see the saved choices.
     */
    public void initViews() {
    	bleConnectHintEnabled = DevicePrefs.isBleConnectHintEnabled(this);
    	activeNoticeEnabled = DevicePrefs.isActiveNoticeEnabled(this);
    	deviceInfoPending = DevicePrefs.isDeviceInfoPending(this);

        setContentView(R.layout.mobile_layout_activity_driver);
        rootLayout = findViewById(R.id.layout_root);

        initPlaceholder();

        yunLayout = findViewById(R.id.layout_yun);
        yunIconLayout = findViewById(R.id.layout_yun_icon);
        driverOkLayout = findViewById(R.id.layout_driver_ok);
        driverStateLayout = findViewById(R.id.layout_driver_state);
        sysInfoLayout = findViewById(R.id.layout_sys_info);
        handleStateLayout = findViewById(R.id.layout_handle_state);
        handleStateImage = (ImageView) findViewById(R.id.iv_handle_state);
        driverStateImage = (ImageView) findViewById(R.id.image_drvier_state);
        waitProgressBar = (ProgressBar) findViewById(R.id.pb_driver_wait);
        driverStateText = (TVTextView) findViewById(R.id.tv_driver_state);
        driverVersionText = (TVTextView) findViewById(R.id.tv_driver_version);
        hallVersionText = (TVTextView) findViewById(R.id.tv_hall_version);
        macAddressText = (TVTextView) findViewById(R.id.tv_mac_address);
        sysVersionText = (TVTextView) findViewById(R.id.tv_sys_version);
        notSupportBleText = (TVTextView) findViewById(R.id.txt_not_surpot_ble);
        // Underlines the "BLE not supported" text so that it looks like a link; clicking it goes
        // through clickListener.
        notSupportBleText.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        okLabelText = (TVTextView) findViewById(R.id.txt_ok_lable);
        okScanText = (TVTextView) findViewById(R.id.txt_ok_scan);
        okDevVersionText = (TVTextView) findViewById(R.id.txt_ok_devversion);
        x9eConnectModeText = (TVTextView) findViewById(R.id.txt_x9e_connectmode);
        fpsText = (TVTextView) findViewById(R.id.txt_x9e_fps);
        driverHintText = (TVTextView) findViewById(R.id.tv_driver_hint);
        scanX9eLayout = (TVRelativeLayout) findViewById(R.id.btn_scan_x9e);
        keymappingTestButton = (TVButton) findViewById(R.id.btn_test_keymapping);
        backButton = (Button) findViewById(R.id.btn_back);
        helpButton = (TVButton) findViewById(R.id.btn_help);
        keyTestButton =  (TVButton) findViewById(R.id.btn_key_test);

        notSupportBleText.setOnClickListener(clickListener);
        yunIconLayout.setOnClickListener(clickListener);
        scanX9eLayout.setOnClickListener(clickListener);
        keymappingTestButton.setOnClickListener(clickListener);
        driverStateImage.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        keyTestButton.setOnClickListener(clickListener);

        // 初始化设备硬件版本，蓝牙MAC地址和系统版本
        String hallVersion = DevicePrefs.getHallVersion(this);
        // The stored hall version is shown with a "V" prefix, so a value of 1.2 shows as V1.2.
        hallVersionText.setText("V" + hallVersion);

        String bleMacAddress = DevicePrefs.getBleMacAddress(this);
        // A missing or empty MAC, or one of two fixed placeholder addresses, is treated as
        // unusable, and the device serial number is shown in its place.
        if (bleMacAddress == null || bleMacAddress.equals("") || bleMacAddress.equals("00:00:00:00:00:00")
                || bleMacAddress.equals("02:00:00:00:00:00")) {
            String sn = DevicePrefs.getSerialNumber(this);
            macAddressText.setText(sn);
        } else {
            macAddressText.setText(bleMacAddress);
        }

        String sysVersion = DevicePrefs.getSystemVersion();
        sysVersionText.setText("Android " + sysVersion);

        // One refresh runs at once, then scheduleRefresh queues a RefreshTask one second later.
        refreshHandler.sendEmptyMessage(0);
        scheduleRefresh();
    }

    private void initPlaceholder() {
    }

    public void scheduleRefresh() {
        // Each call posts a single RefreshTask with a 1000 ms delay.
        refreshHandler.postDelayed(new RefreshTask(this), 1000);
    }

    public void reportDeviceInfo() {
        // The report is sent only after a driver version above zero is known, so a call made
        // before that leaves the flag set for a later try.
        if (deviceInfoPending && DriverState.driverVersion > 0) {
            deviceInfoPending = false;
            DeviceReporter.getInstance().reportDevice(LoginManager.getInstance().getUid(), Build.BRAND, Build.MODEL, handler);
        }
    }

    /**
     * 关闭扫描界面后延迟处理结果
     */
    public void onScanFinished(int result) {
        // The scan activity is finished first, and ScanFinishedTask runs 500 ms later with the
        // scan result.
        cancelScanActivity();
        refreshHandler.postDelayed(new ScanFinishedTask(this, result), 500);
    }

    /**
     * One listener object serves all eight clickable views bound in initViews.
     */
    public View.OnClickListener clickListener = new ClickHandler(this);

    /**
     * Menu entry point that only forwards to openProblemHelp.
     */
    public void onHelp(MenuItem item) {
    	openProblemHelp();
    }
    
    public void openDialogHelp(){
    	// The dialog-style activation help is the common dialog with the activation steps.
    	Intent intent = new Intent(this, mobile_activity_common_dialog.class);
    	intent.putExtra("title", getResources().getString(R.string.driver_dialog_help_title));
    	intent.putExtra("desc", getResources().getString(R.string.driver_dialog_help_desc));
    	intent.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
    	startActivity(intent);
    	overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    /**
     * 打开连接帮助
     */
    public void openConnectionHelp() {
    	// The connection guides start at the gamepad selection.
    	Intent intent = new Intent(this, mobile_activity_gamepad_selection.class);
    	startActivity(intent);
    }
    
    /**
     * 打开问题帮助
     */
    public void openProblemHelp() {
    	// Problem help is the help1, help2, help3, help3_1 sequence.
    	Intent intent = new Intent(instance, mobile_activity_help1.class);
    	startActivity(intent);
        // Event 1: problem help opened.
        EventTracker.getInstance().trackEvent("问题帮助", new String[0]);
    }
    
    public Handler eventHandler = new EventHandler(this);

    public void openHelpX9() {
        // The X9 help is the device help images for the X9.
        Intent intent = new Intent(this, ActivityHelpImageDevices.class);
        intent.putExtra("howtostart", "howtostart_x9");
        startActivity(intent);
    }

    public void openScanSuccess() {
        Intent intent = new Intent(this, mobile_activity_x9_scan_ok.class);
        startActivity(intent);
    }

    public void openScanFail() {
        Intent intent = new Intent(this, mobile_activity_x9_scan_fail.class);
        startActivity(intent);
    }

    public void openKeymapping() {
        Intent intent = new Intent(this, mobile_activity_keymapping.class);
        startActivity(intent);
    }

    /**
     * Resetting driverVersion to 0 before the refresh makes the screen drop the old driver state
     * while TormerenAppActivity starts with activeEngine set to "true".
     */
    public void startActiveEngine() {
        DriverState.driverVersion = 0;

        // 更新手柄信息
        refreshHandler.sendEmptyMessage(0);

        Intent intent = new Intent(this, TormerenAppActivity.class);
        Bundle bd = new Bundle();
        bd.putString("activeEngine", "true");
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * A retry runs the full version check again, not just the scan.
     */
    public void retryBleScan() {
        checkBleSupportAndScan();
    }

    private void registerServiceReceiver() {
        // The action string here must match what the service broadcasts, or the receiver never
        // fires.
        registerReceiver(serviceReceiver, new IntentFilter("tormeren_gamepad_service_event"));
        // The key-mapping service answers every start with its state, so the screen shows it at once.
        startService(new Intent(this, FloatingWindow.class));
    }

    public void unregisterServiceReceiver() {
        // The field is set to null after unregistering, so the second call (from onDestroy after
        // finish) does nothing and does not unregister the receiver twice.
        if (serviceReceiver != null) {
            unregisterReceiver(serviceReceiver);
            serviceReceiver = null;
        }
    }

    /**
     * 有提示文本时刷新设备状态
     */
    public void refreshDeviceState() {
        // A DeviceStateTask is posted to the UI thread only when AppState.noticeText has text;
        // otherwise nothing happens.
        if (!AppState.noticeText.equals("")) {
            runOnUiThread(new DeviceStateTask(this));
        }
    }

    public void updateUiState() {
        // Lets background callers update the system info views by posting the work to the UI
        // thread.
        runOnUiThread(new SysInfoTask(this));
    }

    public void initBluetoothAdapter() {
        try {
            // Up to API 17 the static default adapter is used; from API 18 it comes from
            // BluetoothManager, so every SDK level takes one of the two branches.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final BluetoothManager bluetoothManager = (BluetoothManager) instance
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) {
                    bluetoothAdapter = bluetoothManager.getAdapter();
                } else {
                    Log.e("initBluetooth", "Ble not support!");
                    bleSupported = false;
                    return;
                }
            }

            // Either branch can leave the adapter null, and in that case BLE is marked
            // unsupported.
            if (bluetoothAdapter == null) {
                Log.e("initBluetooth", "Ble not support!");
                bleSupported = false;
            }
        } catch (Exception e) {
            // Any exception while getting the adapter is handled in the same way as a missing
            // adapter.
            bleSupported = false;
        }
    }

    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Starts true and is only ever set to false by initBluetoothAdapter.
     */
    public boolean bleSupported = true;
    /**
     * Set when the system prompt to enable Bluetooth is started; onResume reads it to go on with
     * the scan.
     */
    public boolean bleEnablePending = false;

    public void startBleScanActivity() {
        Intent intent = new Intent(mobile_activity_driver.this, ActivityScanBluetooth.class);
        // Request code 5 is also used by the not-supported and key-detect dialogs, so a returned
        // action of 1 from any of them reaches the branch that sends the scan cancel broadcast.
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored; each branch reads the int extra "result",
        // where 0 means cancel, 1 means OK and 10 means the checkbox was ticked.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ENABLE_BLUETOOTH_REQUEST_CODE || requestCode == ENABLE_BLUETOOTH_REQUEST_CODE + 1) {
            } else if (requestCode == 3) {
                int action = data.getIntExtra("result", 0);
                if (action == 0) { //canel

                } else if (action == 1) { //ok
                    // Request 3 is the BLE connect error dialog; OK opens the system Bluetooth
                    // settings so the user can pair by hand.
                    Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            } else if (requestCode == 4) {
                int action = data.getIntExtra("result", 0);
                if (action == 0) { //canel

                } else if (action == 1) { //ok
                    // Request 4 is the unstable-BLE warning shown on API 18; choosing continue
                    // goes on to the enable-and-scan step.
                    enableBleAndScan();
                }
            } else if (requestCode == 5) {
                int action = data.getIntExtra("result", 0);
                if (action == 0) { //canel

                } else if (action == 1) { //ok
                    broadcastBleScanCancel();
                }
            } else if (requestCode == 6) { // 蓝牙激活提醒
            	int action = data.getIntExtra("result", 0);
               if (action == 0) { //canel

               } else if (action == 1) { //ok

               } else if (action == 10) { //checkbox
            	   // Request 6: the ticked checkbox turns the BLE connect hint off for good by
            	   // saving it to DevicePrefs.
            	   bleConnectHintEnabled = false;
            	   DevicePrefs.setBleConnectHintEnabled(this, bleConnectHintEnabled);
               }
            } else if (requestCode == 7) {
            	int action = data.getIntExtra("result", 0);
               if (action == 0) { //canel

               } else if (action == 1) { //ok

               } else if (action == 10) { //checkbox
            	   // Request 7: the ticked checkbox turns the active-driver notice off for good.
            	   activeNoticeEnabled = false;
            	   DevicePrefs.setActiveNoticeEnabled(this, activeNoticeEnabled);
               }
            }
        }
    }

    /**
     * Read by showVersionLowDialog so that it opens no dialog once the screen has finished.
     */
    public boolean finished = false;

    @Override
    public void finish() {
        // The receiver is unregistered right after finish() so that no service events reach a
        // closing screen.
        super.finish();

        // 卸载广播
        unregisterServiceReceiver();

        finished = true;
    }

    /**
     * 显示Yun帮助
     */
    public void onClickYun() {
    	Intent intent = new Intent(this, mobile_activity_active_help_yun.class);
    	startActivity(intent);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        instance = this;
        // The screen metrics are given to DisplayUtil before the layout is inflated.
        setupDisplayMetrics();
        initViews();
        // The receiver is registered here and unregistered in finish() or at destroy.
        registerServiceReceiver();
        // The adapter is looked up after instance is set, because initBluetoothAdapter uses
        // instance as its Context.
        initBluetoothAdapter();
        // These three steps read the launch intent and AppState, and each can start a delayed task
        // or another activity.
        checkScanExtra();
        checkDelayedStart();
        checkActiveDriverAction();
       
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home finishes the activity and still passes the item on to the superclass.
            this.finish();
        } 
        
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always calls finish(), which also unregisters the service receiver.
        this.finish();
    }

    /**
     * Created when the activity is constructed, registered in registerServiceReceiver and set to
     * null once unregistered.
     */
    private BroadcastReceiver serviceReceiver = new ServiceEventReceiver(this);

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause and set on resume, so it is true only while the screen is in the
        // foreground.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish (a rotation): the receiver goes with this instance.
        unregisterServiceReceiver();
    }

    boolean pendingFlag = false;
    boolean resumed = false;
    public Handler bluetoothHandler = new BluetoothHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        
        resumed = true;

        // After the system enable prompt closes, the scan goes on from here; resumeBleScan does
        // nothing if the user left Bluetooth off.
        if (bleEnablePending) {
            bleEnablePending = false;
            resumeBleScan();
        }
    }

    public void onKeyDetect(MenuItem item) {
        // While the driver is active with BLE state 1, key ready 1 and scanning not blocked, a
        // dialog is shown in place of the key-detect screen.
        if (DriverState.driverVersion > 0 && DriverState.scanBlocked != 1 && DriverState.bleState == 1 && DriverState.keyReady == 1) {
            Intent intent = new Intent(this, mobile_activity_common_dialog.class);
            intent.putExtra("title", getResources().getString(R.string.str_key_detect_title));
            intent.putExtra("desc", getResources().getString(R.string.key_detect_disable));
            intent.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
            startActivityForResult(intent, 5);
        } else {
            Intent intent = new Intent(this, mobile_activity_key_detect.class);
            startActivity(intent);
        }
    }

    public void cancelScanActivity() {
        // The scan activity exposes a static instance, and it is finished only if one exists.
        if (ActivityScanBluetooth.instance != null) {
            ActivityScanBluetooth.instance.finish();
        }
    }

    public void checkBleSupportAndScan() {
        // API levels below 18 get the not-supported dialog, API 18 gets the unstable warning
        // (request 4), and API 19 and above go straight to enableBleAndScan.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showBleNotSupportDialog();
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            showBleUnstableDialog();
        }
        else {
            enableBleAndScan();
        }
    }

    public void showBleNotSupportDialog() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", getResources().getString(R.string.str_ble_txt_not_support));
        intent.putExtra("cancel", getResources().getString(R.string.str_button_yes));
        startActivityForResult(intent, 5);
    }

    public void showBleUnstableDialog() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", getResources().getString(R.string.str_ble_txt_non_stable));
        intent.putExtra("confirm", getResources().getString(R.string.str_button_continue));
        intent.putExtra("cancel", getResources().getString(R.string.str_button_no));
        startActivityForResult(intent, 4);
    }

    public void enableBleAndScan() {
        // If the adapter is present but off, the enable prompt is started without a result
        // callback, and onResume continues the flow through bleEnablePending.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBtIntent);
            bleEnablePending = true;
        } else if (DriverState.driverVersion < 0) {
        	Toast.makeText(this, "请安装手柄助手后重新再试！", Toast.LENGTH_LONG).show();
        } else {
            // The scan-start broadcast goes out before the scan screen opens, so the service
            // begins scanning while the screen shows.
            broadcastBleScanStart();
            startBleScanActivity();
        }
    }

    public void resumeBleScan() {
        // Unlike enableBleAndScan, this checks neither driverVersion nor a null adapter, and it
        // only starts a scan if Bluetooth is now on.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            broadcastBleScanStart();
            startBleScanActivity();
        }
    }

    public void broadcastBleScanStart() {
        // Both scan broadcasts use this action and differ only in their "action" extra.
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "ble_scan_event");
        sendBroadcast(intent);
    }

    public void broadcastBleScanCancel() {
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "ble_scan_cancel_event");
        sendBroadcast(intent);
    }

    public void showBleConnectError() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", getResources().getString(R.string.str_ble_connect_err));
        intent.putExtra("confirm", getResources().getString(R.string.str_button_manually));
        intent.putExtra("cancel", getResources().getString(R.string.str_button_no));
        startActivityForResult(intent, 3);
    }

    public void showBleNotConnectedDialog() {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", getResources().getString(R.string.str_ble_not_connect_title));
        intent.putExtra("desc", getResources().getString(R.string.str_ble_not_connect));
        intent.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
        startActivity(intent);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

	private void setupDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display's metrics into dm, which DisplayUtil then keeps for later
		// layout sizing.
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		DisplayUtil.setDisplayMetrics(dm);
	}

	private void checkScanExtra() {
		Intent intent = getIntent();
    	String extra = intent.getStringExtra("scan");
    	// Only the exact string "true" in the "scan" extra starts a scan, and it starts one second
    	// after creation.
    	if (extra != null && extra.equals("true")) {
    		new Handler().postDelayed(new DelayedScanTask(this), 1000);
    	}
	}

	private void checkActiveDriverAction() {
		Intent intent = getIntent();
    	String action = intent.getStringExtra("action");
    	// With the "active_driver" extra, the engine is started only when driverVersion is
    	// negative.
    	if (action != null && !action.equals("") && action.equals("active_driver")) {
    		if (DriverState.driverVersion < 0) {
    			startActiveEngine();
    		}
    	}
	}

	private void checkDelayedStart() {
		if (AppState.showOnStart) {
			// When AppState.showOnStart is set, a DelayedStartTask runs one second after creation.
			new Handler().postDelayed(new DelayedStartTask(this), 1000);
		}
	}

	final void showBleConnectDialog() {
		// The dialog stays off once the user has ticked its checkbox.
		if(bleConnectHintEnabled == false) return;
		
		if (DriverState.driverVersion > 0) {
			// The dialog opens only when BLE mode or state changed since it was last shown and
			// mode, state and key-ready are all 1 while scanning is not blocked; for example, last
			// state 0 and state 1 open it and store 1, so the next call with the same values opens
			// nothing.
			if ((DriverState.lastBleMode != DriverState.bleMode || DriverState.lastBleState != DriverState.bleState)
					&& DriverState.scanBlocked != 1 && DriverState.bleMode == 1 && DriverState.bleState == 1 && DriverState.keyReady == 1) {
				DriverState.lastBleMode = DriverState.bleMode;
				DriverState.lastBleState = DriverState.bleState;

				Intent intent = new Intent(this, mobile_activity_common_dialog.class);
				intent.putExtra("title", getResources().getString(R.string.phone_driver_active_bleremote_title));
				intent.putExtra("desc", getResources().getString(R.string.phone_driver_active_bleremote_desc));
				intent.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
				intent.putExtra("checkbox", true);
				startActivityForResult(intent, 6);
				overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
			}
		}
	}
	
	final void showActiveNotice() {
		if(activeNoticeEnabled == false) return;
		
		// The notice opens once for each new driver version: with lastNoticedVersion 5 and
		// driverVersion 6 it opens and stores 6, so a later call with 6 opens nothing.
		if (DriverState.driverVersion > 0 && DriverState.driverVersion != DriverState.lastNoticedVersion
				&& DriverState.scanBlocked != 1) {
			DriverState.lastNoticedVersion = DriverState.driverVersion;

			Intent intent = new Intent(this, mobile_activity_common_dialog.class);
			intent.putExtra("title", getResources().getString(R.string.str_active_driver_notice));
			intent.putExtra("desc", getResources().getString(R.string.str_active_driver_notice_desc));
			intent.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
			intent.putExtra("checkbox", true);
			startActivityForResult(intent, 7);
			overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
		}
	}

	/**
	 * 显示驱动版本过低提示
	 */
	final void showVersionLowDialog() {
		// No dialog is shown once the screen has finished, and none unless AppConfig.modeCode is
		// 2.
		if(finished) return;
		if(AppConfig.modeCode != 2) return;
		
		// The warning needs a known driver version (above zero) below the threshold, and it opens
		// each time this method passes these checks.
		if (DriverState.driverVersion > 0 && DriverState.driverVersion < 26370) {
			Intent intent = new Intent(this, mobile_activity_common_dialog.class);
			intent.putExtra("title", getResources().getString(R.string.phone_driver_version_low_title));
			intent.putExtra("desc", getResources().getString(R.string.phone_driver_version_low));
			intent.putExtra("cancel", getResources().getString(R.string.str_button_yes));
			startActivity(intent);
			overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
		}
	}
}
