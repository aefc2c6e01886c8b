/*
 * Runs as a background service that keeps one live instance in a static field and owns the
 * floating views shown over a foreground game: center point, button, tool bar, gesture panel,
 * tutorial, hint toast and tip window. onStartCommand decodes an integer "type" extra, copies
 * package, pid and device fields into shared static state, and posts numbered messages to handler
 * objects built with this service. handleGameChange then decides, from the package check and the
 * device state, whether views are created and shown or reset. Each view is created once by an init
 * method, toggled by show and hide, and disposed by release, which also nulls its field;
 * FloatingSettings.retainViews makes the reset paths hide views instead of releasing them. tick
 * drives Volley requests for the game list date and the package list, and reportStat sends tagged
 * device reports.
 */
package com.game.motionelf.floating;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.common.WindowHelper;
import com.tormeren.config.ApiUrls;
import com.tormeren.home.activity.ActivityGameArticle;
import com.tormeren.stat.util.StatHelper;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.floating.panel.PanelController;
import com.game.motionelf.floating.panel.TipWindow;
import com.gamepad.state.DeviceState;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatingWindow extends Service {

	/**
	 * Static handle to the live service; onCreate treats a non-null value as a second instance,
	 * and shutdown clears it before teardown.
	 */
	public static FloatingWindow instance = null;

	/**
	 * Set from the "startFrom" extra of type 0; handleGameChange acts on value 0 once, by
	 * expanding the buttons, and then sets it back to -1.
	 */
	private int startFrom = -1;

	String tag;

	private RequestQueue requestQueue = null;

	/** 按钮控制 */
	public Handler controlHandler = new CommandHandler(this);

	FloatingButton buttonController = null;
	/** 中心点控制器 */
	CenterPointWindow overlayController = null;

	/** 手势控制 */
	PanelController thumbController;

	Handler mainHandler = new Handler();

	/** 教程消失 */
	public Handler dismissHandler = new DismissHandler(this);

	/** 教程指导控制类 */
	FloatingTutorial cloudController = null;

	/** 工具栏控制类 */
	ToolWindow toolController = null;

	/**
	 * Read and cleared only in handleGameChange, where it lets a shown game start the tutorial or
	 * expand the buttons one time.
	 */
	boolean pendingPromote = false;

	/**
	 * Set whenever handleGameChange shows views; resetOverlays then resets the package checker
	 * once and clears the flag.
	 */
	public boolean pendingRestore = false;

	/**
	 * Copied from the "pid" extra and placed as "[pid:...]" at the end of every stat tag.
	 */
	public String processId = "";
	public boolean fromRemote = false;

	public PackageChecker packageChecker = null;

	/**
	 * Set by command 200 before the panel opens in mode 2; while set, a negative package check in
	 * handleGameChange returns early instead of resetting views. Cleared whenever the gesture
	 * panel is released.
	 */
	public boolean gameSwitching = false;

	/**
	 * Cleared by startThumb while the gesture panel is up; command 6 shows the button only when
	 * this is true, and applyGameState and resetState set it back.
	 */
	public boolean windowReady = true;

	Runnable refreshTask = new RefreshRunnable(this);

	Runnable checkTask = new CheckRunnable(this);

	public Handler stateHandler = new StateHandler(this);

	/**
	 * Set by the onGame* entry points; when true, handleGameChange checks packages whatever
	 * x9State is, hides button and center point, shows the tool bar and sends no stat.
	 */
	public boolean launchedByApp = false;

	@Override
	public void onCreate() {
		super.onCreate();
		FloatingSettings.retainViews = false;
		FloatingSettings.destroyed = false;
		// A second create while an instance is registered clears the field, stops itself and kills
		// the whole process, so two services never run side by side.
		if (instance != null) {
			instance = null;
			stopSelf();
			Process.killProcess(Process.myPid());
		} else {
			instance = this;
			// The queue must exist before requestConfig and requestUpdate, which do nothing while
			// it is null.
			requestQueue = Volley.newRequestQueue(this);
			initServices();
			// Announces the new service by broadcast only after all services are set up.
			broadcastChange();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopped without shutdown, which clears instance first: its teardown runs here.
		if (instance == this) {
			teardown();
		}
		// Drops pending posts, including the one-minute ping from schedulePing, so no runnable
		// reaches a destroyed service.
		mainHandler.removeCallbacksAndMessages(null);
		delayHandler.removeCallbacksAndMessages(null);
		instance = null;
		FloatingSettings.destroyed = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void initServices() {
		// Window helper and screen size are set first so views built later can use them; the
		// receiver registered here is unregistered in teardown.
		initWindowHelper();
		initScreenSize();
		initAnalytics();
		StatManager.getInstance().init(this);
		AppHelper.init(getApplicationContext());
		registerEventReceiver();
		initPackageMonitor();
		initAsync();
		AppHelper.sync(this);
	}

	private void initWindowHelper() {
		WindowHelper.init((WindowManager) getSystemService(Context.WINDOW_SERVICE));
	}

	private void initAnalytics() {
		MobclickAgent.updateOnlineConfig(this);
	}

	/**
	 * True when a package is set and it is not "com.game.motionelf", which test mode still
	 * accepts. Example: "" gives false; "com.game.motionelf" with testMode on gives true.
	 */
	private boolean isGameForeground() {
		return (!FloatingSettings.currentPackage.equals(""))
				&& (!FloatingSettings.currentPackage.equals("com.game.motionelf") || FloatingSettings.testMode);
	}

	private void launchMain() {
		try {
			Intent intent = new Intent(this, ActivityStart.class);
			// A service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK; any
			// failure is only logged.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set to 1 by requestUpdate; tick starts a list download only while this is 0.
	 */
	int requestState = 0;

	/**
	 * Starting at 6 makes the first tick act at once, since 6 + 1 = 7 reaches the limit.
	 */
	private int tickCount = 6;

	/**
	 * 0 means the date is not yet asked, 1 that requestConfig queued the date request, 2 that the
	 * date is known or the list is empty; tick takes no step while it is 1.
	 */
	int configState = 0;

	/**
	 * Acts on every sixth call: first checks for a newer game list, then
	 * downloads the list when the stored one is outdated or empty.
	 */
	final void tick() {
		tickCount++;
		if (tickCount >= 6) {
			tickCount = 0;
			if (configState == 0) {
				// An empty list skips the date query and goes to state 2, where shouldCheckUpdate
				// is true and the list is downloaded.
				if (AppHelper.games.size() <= 0) {
					configState = 2;
				} else {
					requestConfig();
				}
			} else if (requestState == 0 && configState == 2) {
				if (shouldCheckUpdate()) {
					requestUpdate();
				} else {
					// Nothing newer: the date is asked for again on the next acting tick.
					configState = 0;
				}
			}
		}
	}

	private boolean shouldCheckUpdate() {
		// Compares the server date in lastUpdateTime with the stored one: 1700 against 1500 gives
		// 200 > 0, so a download; equal dates give false unless the list is empty.
		return this.lastUpdateTime - getGamesTime(this) > 0
				|| AppHelper.games.size() <= 0;
	}

	/**
	 * Server date of the newest game list, set only by parseUpdateDate when the reply carries a
	 * positive date.
	 */
	long lastUpdateTime = 0L;

	Handler ackHandler = new AckHandler(this);

	private static final String SHARED_PATH = "APP_MANAGE_SHARE";
	private static final String GAMES_V2_TIME = "GAMES_V2_TIME";

	public static long getGamesTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_PATH,
				Context.MODE_PRIVATE);
		// Gives 0 when nothing was ever saved, so any positive server date counts as newer.
		return settings.getLong(GAMES_V2_TIME, 0);
	}

	public static void saveGamesTime(Context context, long time) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_PATH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = settings.edit();
		localEditor.putLong(GAMES_V2_TIME, time);
		// commit writes synchronously and returns once the value is stored.
		localEditor.commit();
	}

	/**
	 * Events above 5 are dropped and negative ones keep "UNK". Both branches build the same tag
	 * and differ only in event 0, "GAM" for a game and "APP" otherwise. Example tag:
	 * "TES_[otgMode:0]_[state:nul]_[errNo:0]_[pid:12]".
	 */
	final void reportStat(boolean isGame, String pkg, int event) {
		if (event > 5)
			return;
		if (isGame) {
			String appName = StatHelper.getAppName(this, pkg);
			String eventCode = "UNK";

			switch (event) {
			case 0:
				eventCode = "GAM";
				break;
			case 1:
				eventCode = "DEV";
				break;
			case 2:
				eventCode = "COF";
				break;
			case 3:
				eventCode = "TES";
				break;
			case 4:
				eventCode = "STA";
				break;
			case 5:
				eventCode = "UPD";
			}

			String deviceStat = "";
			String deviceType = "nul";
			// The device part stays "nul" unless x9State is 1: type 0 gives "x9", type 1 gives
			// x9Ext plus a suffix chosen by x9ExtMode, so mode 1 yields x9Ext + "_rem".
			if (DeviceState.x9State == 1) {
				if (DeviceState.x9Type == 0) {
					deviceType = "x9";
				} else if (DeviceState.x9Type == 1) {
					deviceType = DeviceState.x9Ext;

					if (DeviceState.x9ExtMode == 0) {
						deviceStat = "_sys";
					} else if (DeviceState.x9ExtMode == 1) {
						deviceStat = "_rem";
					}
				}

			}

			String deviceMode = "[otgMode:" + DeviceState.otgMode + "]";
			String deviceInfo = "[state:" + deviceType + deviceStat + "]";
			String deviceErr = "[errNo:" + DeviceState.errNo + "]";

			String app = "[pid:" + this.processId + "]";
			String tag = eventCode + "_" + deviceMode + "_" + deviceInfo + "_"
					+ deviceErr + "_" + app;
			// Content pairs the app's display name with its package, as "Name[pkg]".
			String content = appName + "[" + pkg + "]";

			StatManager.getInstance().report(getRequestQueue(), DeviceState.driver, DeviceState.root == 1, tag,
					content);
		} else {
			String appName = StatHelper.getAppName(this, pkg);
			String eventCode = "UNK";

			switch (event) {
			case 0:
				eventCode = "APP";
				break;
			case 1:
				eventCode = "DEV";
				break;
			case 2:
				eventCode = "COF";
				break;
			case 3:
				eventCode = "TES";
				break;
			case 4:
				eventCode = "STA";
				break;
			case 5:
				eventCode = "UPD";
			}

			String deviceStat = "";
			String deviceType = "nul";
			if (DeviceState.x9State == 1) {
				if (DeviceState.x9Type == 0) {
					deviceType = "x9";
				} else if (DeviceState.x9Type == 1) {
					deviceType = DeviceState.x9Ext;

					if (DeviceState.x9ExtMode == 0) {
						deviceStat = "_sys";
					} else if (DeviceState.x9ExtMode == 1) {
						deviceStat = "_rem";
					}
				}
			}

			String deviceMode = "[otgMode:" + DeviceState.otgMode + "]";
			String deviceInfo = "[state:" + deviceType + deviceStat + "]";
			String deviceErr = "[errNo:" + DeviceState.errNo + "]";

			String app = "[pid:" + this.processId + "]";

			String tag = eventCode + "_" + deviceMode + "_" + deviceInfo + "_"
					+ deviceErr + "_" + app;
			String content = appName + "[" + pkg + "]";

			StatManager.getInstance().report(getRequestQueue(), DeviceState.driver, DeviceState.root == 1, tag,
					content);
		}
	}

	/**
	 * Queues the date query, whose reply goes to ConfigListener or ConfigErrorListener;
	 * configState becomes 1 only when the request was queued.
	 */
	private void requestConfig() {
		if (requestQueue != null) {
			String url = ApiUrls.newUpdateUrl();
			JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.GET,
					url,
					(JSONObject) null,
					new ConfigListener(this),
					new ConfigErrorListener(this));
			requestQueue.add(request);
			configState = 1;
		}
	}

	/**
	 * Queues the package list download, whose reply goes to UpdateListener or UpdateErrorListener;
	 * requestState becomes 1 only when queued.
	 */
	private void requestUpdate() {
		if (requestQueue != null) {
			String url = ApiUrls.allPkgNamesUrl();
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
					(JSONObject) null, new UpdateListener(this),
					new UpdateErrorListener(this));
			requestQueue.add(request);
			requestState = 1;
		}
	}

	public void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);
		// getRealSize exists from API 17 and counts system bars; older devices or a missing method
		// fall back to DisplayMetrics.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Point outPoint = new Point();
			try {
				((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getRealSize(outPoint);
				FloatingSettings.screenWidth = outPoint.x;
				FloatingSettings.screenHeight = outPoint.y;
			} catch (java.lang.NoSuchMethodError e) {
				FloatingSettings.screenWidth = dm.widthPixels;
				FloatingSettings.screenHeight = dm.heightPixels;
			}
		} else {
			FloatingSettings.screenWidth = dm.widthPixels;
			FloatingSettings.screenHeight = dm.heightPixels;
		}
		// Swaps so width is always the longer side, the landscape size, whatever the device's
		// orientation at the time.
		if (FloatingSettings.screenWidth < FloatingSettings.screenHeight) {
			int temp = FloatingSettings.screenWidth;
			FloatingSettings.screenWidth = FloatingSettings.screenHeight;
			FloatingSettings.screenHeight = temp;
		}
		FloatingSettings.densityDpi = dm.densityDpi;
		// scale maps a 1280-wide layout onto the real width, so 1920 gives 1.5; densityScale
		// relates that to 160 dpi, so 1.5 at 480 dpi gives 0.5.
		FloatingSettings.scale = FloatingSettings.screenWidth * 1.0F / 1280.0F;
		FloatingSettings.densityScale = (FloatingSettings.scale * 160.0F / FloatingSettings.densityDpi);
	}

	/**
	 * Puts the views back in the non-game state: hidden when retainViews is set, otherwise
	 * released; the tool window is paused then resumed, test mode ends, and a pending restore
	 * resets the package checker once.
	 */
	public void resetOverlays() {

		releaseOverlayIfNotGame();

		resetButtons();
		applyGameState();

		pauseToolWindow();
		resumeToolWindow();

		FloatingSettings.testMode = false;

		if (pendingRestore) {
			packageChecker.reset();
			pendingRestore = false;
		}
	}

	/**
	 * Maps command codes to view actions; codes not listed here do nothing.
	 */
	public void handleCommand(int event, Object result) {
		switch (event) {
		case 6:
			// Command 6 shows the button only for a game package and only while no gesture panel
			// has cleared windowReady.
			if (isGameForeground() && this.buttonController != null
					&& windowReady) {
				buttonController.show();
			}
			break;
		case 14:
			if (toolController != null) {
				toolController.hideBar();
			}
			break;
		case 100:
			if (isGameForeground() && this.buttonController != null) {
				buttonController.show();
			}
			openGameArticle();
			break;
		case 200:
			// The flag goes up before the panel opens in mode 2, so a negative package check
			// meanwhile does not reset the views.
			this.gameSwitching = true;
			this.startThumb(2);
			break;
		case 300:
			if (this.buttonController != null) {
				buttonController.show();
			}
			// The panel opens in mode 0 and the tool window resumes only outside test mode and
			// with x9State 1.
			boolean show = !FloatingSettings.testMode
					&& DeviceState.x9State == 1;
			if (show) {
				this.startThumb(0);
				this.resumeToolWindow();
			}
			break;
		case 400:
			showText(getResources().getString(R.string.str_hint_thumbl));
			break;
		// Game started by the app: button and center point are hidden and only the tool window is
		// shown.
		case 1000:
			if (buttonController != null) {
				buttonController.hide();
			}
			if (this.overlayController != null) {
				this.overlayController.hide();
			}

			showToolWindow();
			break;
		case 1001:

			if (buttonController != null) {
				buttonController.hide();
			}
			if (this.overlayController != null) {
				this.overlayController.hide();
			}

			// Opens mode 0 only when the panel is absent or hidden, so a panel already showing
			// keeps its mode.
			if (thumbController == null || !thumbController.isShowing()) {
				this.startThumb(0);
			}
			this.resumeToolWindow();
			break;
		case 1002:
			if (toolController != null) {
				toolController.hideBar();
			}
			break;
		case 1003:
			openGameArticle();
			break;
		}
	}

	public void initOverlay() {
		// Creates and creates-up the center point window once; later calls do nothing.
		if (this.overlayController == null) {
			this.overlayController = new CenterPointWindow(this);
			this.overlayController.create();
		}
	}

	public void ensureOverlay() {
		// A missing window is created by initOverlay, with no show call here; an existing one is
		// shown.
		if (overlayController == null) {
			initOverlay();
		} else {
			overlayController.show();
		}
	}

	public void hideOverlay() {
		if (overlayController != null) {
			overlayController.hide();
		}
	}

	/**
	 * With retainViews the window is only hidden for reuse; otherwise it is released and the field
	 * nulled, so the next ensureOverlay builds a new one.
	 */
	public void releaseOverlayIfNotGame() {
		if (FloatingSettings.retainViews) {
			hideOverlay();
		} else {
			if (overlayController != null) {
				overlayController.release();
				overlayController = null;
			}
		}
	}

	/**
	 * Releases whatever retainViews says, as releaseAll needs.
	 */
	public void releaseOverlay() {
		if (overlayController != null) {
			overlayController.release();
			overlayController = null;
		}
	}

	public void initCloudController() {
		if (this.cloudController == null) {
			this.cloudController = new FloatingTutorial(getApplicationContext());
			// The tutorial gets dismissHandler, whose message comes back here as stopCloud.
			this.cloudController.show(this.dismissHandler);
		}
	}

	/**
	 * Builds the tutorial on first use, then displays it.
	 */
	public void startCloud() {
		if (this.cloudController != null) {
			this.cloudController.display();
		} else {
			initCloudController();
			this.cloudController.display();
		}
	}

	/**
	 * Besides hiding, stores false through setFloatingFirstGame, the flag handleGameChange reads
	 * before starting the tutorial.
	 */
	public void stopCloud() {
		if (this.cloudController != null) {
			this.cloudController.hide();
			this.cloudController = null;
			com.tormeren.config.AppHelper.setFloatingFirstGame(this, false);
		}
	}

	public void initButtonController() {
		if (this.buttonController == null) {
			this.buttonController = new FloatingButton(getApplicationContext());
			// The new button reports to controlHandler and starts hidden; callers show it
			// themselves.
			this.buttonController.setHandler(this.controlHandler);
			this.buttonController.hide();
		}
	}

	public void ensureButtons() {
		if (buttonController != null) {
			buttonController.show();
		} else {
			initButtonController();
			buttonController.show();
		}
	}

	/**
	 * Makes sure the button exists and is shown before expanding it, so expand never runs on a
	 * missing view.
	 */
	public void showButtons() {
		ensureButtons();
		if (buttonController != null) {
			buttonController.expand();
		}
	}

	public void hideButtons() {
		if (buttonController != null) {
			buttonController.hide();
		}
	}

	/**
	 * Same retainViews choice as releaseOverlayIfNotGame, applied to the button.
	 */
	public void resetButtons() {
		if (FloatingSettings.retainViews) {
			hideButtons();
		} else {
			if (buttonController != null) {
				buttonController.release();
				buttonController = null;
			}
		}
	}

	public void releaseButtons() {
		if (buttonController != null) {
			buttonController.release();
			buttonController = null;
		}
	}

	public void initToolWindow() {
		// Only creates the window; showToolWindow calls show just for one that already exists.
		if (this.toolController == null) {
			this.toolController = new ToolWindow(this);
			this.toolController.create();
		}
	}

	public void showToolWindow() {
		if (this.toolController == null) {
			initToolWindow();
		} else {
			this.toolController.show();
		}
	}

	public void updateToolWindow() {
		if (this.toolController != null) {
			this.toolController.update(true);
		}
	}

	public void pauseToolWindow() {
		if (this.toolController != null) {
			this.toolController.pause();
		}
	}

	public void resumeToolWindow() {
		if (this.toolController != null) {
			this.toolController.resume();
		}
	}

	public void releaseToolController() {
		if (this.toolController != null) {
			this.toolController.release();
			this.toolController = null;
		}
	}

	public void releaseHintWindow() {
		if (hintWindow != null) {
			hintWindow.dismiss();
			hintWindow = null;
		}
	}

	public void initAsync() {
		// Starts InitThread off the calling thread.
		new InitThread(this).start();
	}

	/**
	 * Last packages already reported, so each analytics event fires once per package change, not
	 * on every call.
	 */
	private String lastPeriodGame = "";
	private String lastAllGame = "";

	/**
	 * Sends PeriodTimeGame only for packages AppHelper.isGame accepts, with product, model and
	 * brand joined by "%" and the hour of day, and PeriodTimeAll for every package. Calling twice
	 * with the same package sends nothing the second time.
	 */
	public void reportPeriodTime() {
		if (FloatingSettings.currentPackage == null
				|| FloatingSettings.currentPackage.equals(""))
			return;

		if (!FloatingSettings.currentPackage.equals(this.lastPeriodGame)) {
			if (AppHelper.isGame(FloatingSettings.currentPackage)) {
				Map<String, String> event = new HashMap<String, String>();
				event.put("name", FloatingSettings.currentPackage);
				event.put("box",
						Build.PRODUCT + "%" + Build.MODEL + "%" + Build.BRAND);
				event.put("time",
						String.valueOf(Calendar.getInstance().get(
								Calendar.HOUR_OF_DAY)));
				MobclickAgent.onEvent(this, "PeriodTimeGame", event);
			}
			this.lastPeriodGame = FloatingSettings.currentPackage;
		}

		if (!FloatingSettings.currentPackage.equals(this.lastAllGame)) {
			this.lastAllGame = FloatingSettings.currentPackage;
			MobclickAgent.onEvent(this, "PeriodTimeAll",
					FloatingSettings.currentPackage);
		}
	}

	public void showThumb() {
		if (thumbController != null) {
			thumbController.restore();
		}
	}

	/**
	 * Same retainViews choice applied to the gesture panel; both paths mark the window ready
	 * again.
	 */
	public void applyGameState() {
		if (FloatingSettings.retainViews) {
			showThumb();
		} else {
			gameSwitching = false;
			if (thumbController != null) {
				thumbController.release();
				thumbController = null;
			}
		}
		this.windowReady = true;
	}

	public void hideThumb() {
		// Releases the panel whatever retainViews says, and ends any game switch.
		gameSwitching = false;
		if (thumbController != null) {
			thumbController.release();
			thumbController = null;
		}
	}

	/**
	 * Reached through panelHandler message 1; both paths mark the window ready and show the tool
	 * window.
	 */
	public void resetState() {
		this.windowReady = true;
		if (FloatingSettings.retainViews) {
			if (thumbController != null) {
				thumbController.restore();
			}
			showToolWindow();
		} else {
			gameSwitching = false;
			if (thumbController != null) {
				thumbController.release();
				thumbController = null;
			}
			showToolWindow();
		}
	}

	public void initPackageMonitor() {
		// handleGameChange and resetOverlays call the checker with no null check, so this must run
		// first, as initServices does.
		packageChecker = new PackageChecker(getApplicationContext());
	}

	public void registerEventReceiver() {
		// This receiver is unregistered in teardown; unregistering it twice would throw
		// IllegalArgumentException.
		registerReceiver(this.eventReceiver, new IntentFilter(
				"tormeren_floating_server_event"));
	}

	public void unregisterEventReceiver() {
		unregisterReceiver(eventReceiver);
	}

	private BroadcastReceiver eventReceiver = new EventReceiver(this);

	public FloatingToast hintWindow = null;

	private Handler textHandler = new TextHandler(this);

	private Handler hintHandler = new HintHandler(this);

	private TipWindow tipWindow = null;

	/**
	 * The tip window is built once and reused; tipCallback's message releases it through
	 * dismissTipWindow.
	 */
	public void showTip(String title, String msg) {
		if (tipWindow == null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			this.tipWindow = new TipWindow(this, windowManager);
			this.tipWindow.create();
		}
		this.tipWindow.show(title, msg, tipCallback);
	}

	public Handler tipCallback = new TipDismissHandler(this);

	/**
	 * Makes schedulePing sync the app list only on its first call.
	 */
	public boolean firstRun = true;

	public void schedulePing() {
		if (this.firstRun) {
			AppHelper.sync(this);
			this.firstRun = false;
		}
		// Posts one PingRunnable after 60000 ms, one minute; onDestroy removes it if it is still
		// pending.
		delayHandler.postDelayed(new PingRunnable(
				this), 60000);
	}

	public Handler delayHandler = new Handler();

	public void broadcastChange() {
		Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "fw_request_change");
		sendBroadcast(intent);
	}

	/**
	 * Sends two broadcasts: a frame update on the service event action and an "execute" action on
	 * the repackage filter.
	 */
	public void broadcastRefresh() {
		Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "selfdefine_updateframe");
		sendBroadcast(intent);

		Intent intent1 = new Intent("TORMEREN_REPACKAGE_FILTER");
		intent1.putExtra("action", "execute");
		sendBroadcast(intent1);
	}

	/**
	 * Missing int extras become -1, except "otg" and "dataon", which default to 0; a missing
	 * "x9et" leaves x9Ext null.
	 */
	public void readExtras(Intent intent) {
		DeviceState.x9State = intent.getIntExtra("x9", -1);
		DeviceState.driver = intent.getIntExtra("driver", -1);
		DeviceState.root = intent.getIntExtra("root", -1);
		DeviceState.x9Type = intent.getIntExtra("x9ty", -1);
		DeviceState.x9Ext = intent.getStringExtra("x9et");
		DeviceState.x9ExtMode = intent.getIntExtra("x9etcm", -1);
		DeviceState.otgMode = intent.getIntExtra("otg", 0);
		DeviceState.errNo = intent.getIntExtra("dataon", 0);

		if (DeviceState.x9State == -1)
			DeviceState.lastX9State = DeviceState.x9State;
		if (DeviceState.x9Type != 1)
			DeviceState.lastX9Type = DeviceState.x9Type;
	}

	public void handleGameChange(int event, String pkgName) {
		// These two packages are ignored outright: no check, no view change, no stat.
		if ((pkgName.contains("com.google.android.gms"))
				|| (pkgName.contains("com.xiaomi.gamecenter.sdk.service"))) {
			return;
		}

		boolean show = false;

		// Packages are checked only with x9State 1 or launchedByApp; in test mode the game cache
		// is reloaded from storage first.
		if (DeviceState.x9State == 1 || launchedByApp) {
			if (FloatingSettings.testMode) {
				GameCache.games = AppHelper.readGames(this);
				show = packageChecker.check(pkgName);
			} else {
				AppHelper.checkPackage(pkgName,
						getApplicationContext());
				show = packageChecker.check(pkgName);
			}
		} else {
			packageChecker.reset();
			show = false;
		}

		// A shown game gets button and center point unless launched by the app, and the tool bar
		// only with x9State 1 or launchedByApp.
		if (show) {
			if (!launchedByApp) {
				ensureOverlay();
				initButtonController();
			} else {
				hideButtons();
				hideOverlay();
			}

			if (DeviceState.x9State == 1 || launchedByApp) {
				showToolWindow();
				updateToolWindow();
			} else {
				pauseToolWindow();
			}

			// The promote step is consumed once; in test mode it is consumed with no effect, and
			// the tutorial takes priority over expanding the buttons.
			if (!launchedByApp && pendingPromote) {
				pendingPromote = false;

				if (!FloatingSettings.testMode) {
					if (com.tormeren.config.AppHelper.isFloatingFirstGame(this)) {
						startCloud();
					} else if (startFrom == 0) {
						startFrom = -1;
						showButtons();
					}
				}
			}
			pendingRestore = true;
		} else {
			// During a game switch a negative check returns early, skipping both the reset and the
			// stat report.
			if (this.gameSwitching) {
				return;
			}
			resetOverlays();
		}

		if (!launchedByApp) {
			reportStat(show, pkgName, event);
		}
	}

	/**
	 * 【 左統計游戏启动接口 】
	 */
	public void reportLaunch() {
		// x9 type 0 marks the launch as remote and type 1 as local; ping and x9 stay false. The
		// launch is also reported through reportStat as event 4 for a non-game.
		boolean ping = false;
		boolean x9 = false;
		boolean remote = false;
		boolean local = false;
		if (DeviceState.x9State == 1) {
			if (DeviceState.x9Type == 0) {
				remote = true;
			} else if (DeviceState.x9Type == 1) {
				remote = false;
				local = true;
				x9 = false;
			}
		}
		StatHelper.report(requestQueue, true, 2,
				remote, ping, x9, local, this, true);

		reportStat(false, FloatingSettings.currentPackage, 4);
	}

	public void shutdown() {
		// instance is cleared before teardown so that onDestroy, run after stopSelf, skips a
		// second teardown.
		instance = null;
		teardown();
		stopSelf();
	}

	/**
	 * Releases every view whatever retainViews says.
	 */
	public void releaseAll() {
		releaseOverlay();
		releaseButtons();
		releaseToolController();
		releaseHintWindow();
		hideThumb();
	}

	public void teardown() {
		releaseAll();
		unregisterEventReceiver();
	}

	/**
	 * Each onGame* entry sets the package and launchedByApp, posts message 0 to eventHandler, then
	 * sends a command: 1000 for start, 1003 for switch, 1001 for resume, 1002 for relaunch.
	 */
	public void onGameStart(Intent intent) {
		this.launchedByApp = true;
		FloatingSettings.currentPackage = intent.getStringExtra("pkg");
		eventHandler.sendEmptyMessage(0);
		this.controlHandler.sendEmptyMessage(1000);
	};

	public void onGameSwitch(Intent intent) {
		this.launchedByApp = true;
		FloatingSettings.currentPackage = intent.getStringExtra("pkg");
		eventHandler.sendEmptyMessage(0);
		this.controlHandler.sendEmptyMessage(1003);
	}

	public void onGameStop(Intent intent) {
		// Clears the package and the app-launch flag before the full shutdown.
		FloatingSettings.currentPackage = "";
		this.launchedByApp = false;
		shutdown();
	}

	public void onGameResume(Intent intent) {
		this.launchedByApp = true;
		FloatingSettings.currentPackage = intent.getStringExtra("pkg");
		eventHandler.sendEmptyMessage(0);
		this.controlHandler.sendEmptyMessage(1001);
	}

	public void onGameRelaunch(Intent intent) {
		this.launchedByApp = true;
		FloatingSettings.currentPackage = intent.getStringExtra("pkg");
		eventHandler.sendEmptyMessage(0);
		this.controlHandler.sendEmptyMessage(1002);
	}

	public Handler eventHandler = new PackageEventHandler(this);

	public Handler panelHandler = new EventHandler(this);

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no registered instance, as during the duplicate kill in onCreate, or with a null
		// intent, nothing is done; START_NOT_STICKY on every path keeps the system from restarting
		// the service with a null intent.
		if (instance == null) {
			return START_NOT_STICKY;
		}

		if (intent == null)
			return START_NOT_STICKY;

		int code = intent.getIntExtra("type", -1);

		switch (code) {
		case 100:
			this.onGameStart(intent);
			break;

		case 6:
			// Only records package, pid and x9State and sends the launch report; no view changes.
			FloatingSettings.currentPackage = intent.getStringExtra("pkg");
			this.processId = intent.getStringExtra("pid");
			DeviceState.x9State = intent.getIntExtra("x9", -1);
			reportLaunch();
			break;
		case 2:
			// Type 2 and type 3 read every device extra, then enter config or test mode before
			// posting message 1.
			FloatingSettings.currentPackage = intent.getStringExtra("pkg");
			this.processId = intent.getStringExtra("pid");
			readExtras(intent);
			FloatingSettings.enterConfig(this);
			eventHandler.sendEmptyMessage(1);
			break;

		case 101:
			this.onGameResume(intent);
			break;

		case 102:
			this.fromRemote = true;
			this.onGameRelaunch(intent);
			break;
		case 104:
			this.onGameSwitch(intent);
			break;
		case 5:
			this.fromRemote = true;

			String pkgName = intent.getStringExtra("pkg");
			int x9 = intent.getIntExtra("x9", -1);
			this.processId = intent.getStringExtra("pid");
			// changed is true when the package or the x9 state differs from the current ones,
			// and only then is message 0 posted. Example: same package with x9 going from -1 to 1
			// gives true.
			boolean changed = !(FloatingSettings.currentPackage.equals(pkgName)
					&& x9 == DeviceState.x9State);

			FloatingSettings.currentPackage = pkgName;
			DeviceState.x9State = x9;
			if (changed) {
				eventHandler.sendEmptyMessage(0);
			}
			this.controlHandler.sendEmptyMessage(14);
			break;

		case 1:
			String pkg = intent.getStringExtra("pkg");
			int x9d = intent.getIntExtra("x9", -1);
			this.processId = intent.getStringExtra("pid");
			// Same change test as type 5, but ends with command 6, which shows the button, instead
			// of 14, which hides the bar.
			boolean anyChange = !(FloatingSettings.currentPackage.equals(pkg)
					&& x9d == DeviceState.x9State);
			FloatingSettings.currentPackage = pkg;
			DeviceState.x9State = x9d;
			if (anyChange) {
				eventHandler.sendEmptyMessage(0);
			}
			this.controlHandler.sendEmptyMessage(6);
			break;

		case 3:
			FloatingSettings.currentPackage = intent.getStringExtra("pkg");
			this.processId = intent.getStringExtra("pid");
			readExtras(intent);
			FloatingSettings.enterTest(this);
			eventHandler.sendEmptyMessage(1);
			break;

		case 103:
			this.onGameStop(intent);
			break;
		case 0:
			// Always posts message 0, even when nothing changed, and records startFrom for
			// handleGameChange.
			startFrom = intent.getIntExtra("startFrom", -1);
			this.processId = intent.getStringExtra("pid");
			FloatingSettings.currentPackage = intent.getStringExtra("pkg");
			DeviceState.x9State = intent.getIntExtra("x9", -1);
			eventHandler.sendEmptyMessage(0);
			break;
		}
		// An intent without "pkg" leaves no package (""), which the checks compare, rather than null.
		if (FloatingSettings.currentPackage == null) {
			FloatingSettings.currentPackage = "";
		}

		return START_NOT_STICKY;
	}

	public void openGameArticle() {
		Intent intent = new Intent(this, ActivityGameArticle.class);

		// Picks the article type by substring of the current package; any other package gets
		// "other".
		if (FloatingSettings.currentPackage.contains("com.tencent.tmgp.sgame")) {
			intent.putExtra("type", "smoba");
		} else if (FloatingSettings.currentPackage.contains("com.tencent.tmgp.cf")) {
			intent.putExtra("type", "cf");
		} else if (FloatingSettings.currentPackage.contains("com.ztgame.bob")) {
			intent.putExtra("type", "balls");
		} else {
			intent.putExtra("type", "other");
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	public void openMain() {
		launchMain();
	}

	/** 【 显示text的view 】 */
	public void showText(String s) {
		// Passes the string to textHandler as msg.obj, so it is shown when that handler processes
		// the message.
		Message msg = new Message();
		msg.obj = s;
		textHandler.sendMessage(msg);
	}

	public void showHint(String s) {
		Message msg = new Message();
		msg.obj = s;
		hintHandler.sendMessage(msg);
	}

	public void showBleTip() {
		showTip(getResources().getString(R.string.str_matter_notice),
				getResources().getString(R.string.str_launch_force_ble_tip));
	}

	public void showForce24gTip() {
		Toast.makeText(this,
				getResources().getString(R.string.str_launch_force_24g_tip), Toast.LENGTH_LONG)
				.show();
	}

	public void dismissTipWindow() {
		if (tipWindow != null) {
			tipWindow.release();
			tipWindow = null;
		}
	}

	public void startThumb(int value) {
		// Builds the gesture panel once with panelHandler, whose messages 0 to 2 call back into
		// this service; showing it clears windowReady.
		if (this.thumbController == null) {
			this.thumbController = new PanelController(this, panelHandler);
			this.thumbController.create();
		}
		this.thumbController.show(value);
		this.windowReady = false;
	}

	public void showHintWindow(String text) {
		// The toast window is built and shown once; each later text is only enqueued.
		if (hintWindow == null) {
			this.hintWindow = new FloatingToast(this, toastHandler);
			this.hintWindow.show();
		}
		this.hintWindow.enqueue(text);
	}

	private Handler toastHandler = new ToastHandler(this);

	/**
	 * Gives true for err 0 with action "get_new_update" even when the date is not positive; then
	 * lastUpdateTime keeps its old value. Example: err 0 and date 0 gives true with no change; bad
	 * JSON is logged and gives false.
	 */
	public boolean parseUpdateDate(JSONObject json) {
		boolean result = false;
		try {
			int err = json.getInt("err");
			if (err == 0) {
				String action = json.getString("action");
				if ((action != null) && (action.equals("get_new_update"))) {
					long date = json.getLong("date");
					if (date > 0L) {
						this.lastUpdateTime = date;
					}
					result = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True only for err 0 and an action equal to actionTxt; missing keys are logged and give
	 * false.
	 */
	public boolean checkAction(JSONObject json, String actionTxt) {
		boolean result = false;
		try {
			int err = json.getInt("err");
			if (err == 0) {
				String action = json.getString("action");
				if ((action != null) && (action.equals(actionTxt))) {
					result = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
