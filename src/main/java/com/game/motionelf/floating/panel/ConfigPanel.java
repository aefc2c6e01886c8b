package com.game.motionelf.floating.panel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVRelativeLayout;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingSettings;

import java.util.ArrayList;

/**
 * Full-screen overlay for picking a key's config item, radius and sensitivity. Call order is
 * constructor, show(), bindKeyConfig(), showPanel(). bindKeyConfig needs the views and adapter
 * created in show().
 */
public class ConfigPanel {
	View rootView = null; // 配置界面根试图
	private TVTextView titleView; // 通用文字
	TVTextView descView;
	private TVButton confirmButton = null; // 确定按钮
	private TVButton cancelButton = null; // 取消按钮
	private ListView listView = null; // 配置列表
	TVButton plusButton, minusButton, downButton, upButton; // 加减按钮和上下按钮
	private View radiusLayout; // 范围区
	private TVTextView radiusTitleView, radiusValueView; // 范围标题和数值
	private ProgressBar radiusProgress = null; // 进度条
	private TVRelativeLayout sensitivityLayout = null; // 灵敏度区
	private TVTextView sensitivityValueView = null; // 灵敏度数值
	private ProgressBar sensitivityProgress = null; // 进度条

	Context context = null;
	private WindowManager windowManager = null;
	Handler parentHandler = null;

	KeyConfig keyConfig = null;

	private ArrayList itemList = new ArrayList();
	public int selectedIndex = 0;

	int repeatCount = 0;
	int repeatStep = 0;

	int lastRepeat = 0;
	int pendingRepeat = 0;

	boolean suspended = false;
	int lastIndex = 0;

	Handler refreshHandler = new ConfigMessageHandler(this);

	float touchDownX = 0.0f;
	TVButton radiusSeekButton, sensitivitySeekButton;

	public View.OnTouchListener radiusTouchListener = new ProgressTouchListener(this);

	public View.OnTouchListener stepTouchListener = new StepTouchListener(this);

	public ConfigItem selectedItem = null;

	private ConfigItemAdapter adapter = null;

	public ConfigPanel(Context context, WindowManager windowManager,
			Handler parentHandler) {
		this.context = context;
		this.windowManager = windowManager;
		this.parentHandler = parentHandler;
		
		itemList.clear();
		itemList.addAll(FloatingSettings.getConfigItems());
		// LoadItemsTask runs on a new thread, so the constructor returns before it finishes.
		loadItems();
	}

	/**
	 * Only modes 1 and 3 show the radius controls; every other mode hides them.
	 */
	private void applyMode(int actionMode) {
		switch (actionMode) {
		case 1:
			setRadiusPanelVisible(true);
			break;
		case 2:
		case 9:
			setRadiusPanelVisible(false);
			break;
		case 3:
			setRadiusPanelVisible(true);
			break;
		case 4:
			setRadiusPanelVisible(false);
			break;
		default:
			setRadiusPanelVisible(false);
			break;
		}
	}

	private void setRadiusPanelVisible(boolean visible) {
		if (visible) {
			radiusLayout.setVisibility(View.VISIBLE);
			if (keyConfig != null) {
				// Radius is shown times ten and truncated; for example, 2.37f gives 23.
				radiusValueView
						.setText(String.valueOf((int) (keyConfig.getRadius() * 10f)));
				radiusProgress.setProgress((int) (keyConfig.getRadius() * 10f));
			}
		} else {
			radiusLayout.setVisibility(View.GONE);
		}
	}

	private void loadItems() {
		new Thread(new LoadItemsTask(this)).start();
	}

	final void applyItem() {
		// An out-of-range index does nothing. Otherwise mode, level, sensitivity, offset and name
		// are copied onto the key's own item in place, and radius is left alone.
		if ((selectedIndex >= 0) && (selectedIndex < itemList.size())) {
			ConfigItem selectedItem = (ConfigItem) itemList.get(selectedIndex);

			if ((keyConfig != null) && (keyConfig.configItem != null)) {
				keyConfig.configItem.setMode(selectedItem.getMode());
				keyConfig.configItem.setLevel(selectedItem.getLevel());
				keyConfig.configItem.setSensitivity(selectedItem.getSensitivity());
				keyConfig.configItem.setOffset(selectedItem.getOffset());

				keyConfig.configItem.setName(selectedItem.getName());
			}
		}
	}

	public void show() {
		rootView = View.inflate(context, R.layout.selfdefine_config_js, null);
		titleView = (TVTextView) rootView.findViewById(R.id.tv_title);
		descView = (TVTextView) rootView.findViewById(R.id.tv_desc);
		confirmButton = (TVButton) rootView.findViewById(R.id.btn_confirm);
		cancelButton = (TVButton) rootView.findViewById(R.id.btn_cancel);
		listView = (ListView) rootView.findViewById(R.id.listview);
		plusButton = (TVButton) rootView.findViewById(R.id.btn_plus);
		minusButton = (TVButton) rootView.findViewById(R.id.btn_minus);

		radiusLayout = rootView
				.findViewById(R.id.layout_radius);
		radiusTitleView = (TVTextView) rootView.findViewById(R.id.tv_title_radius);
		radiusValueView = (TVTextView) rootView.findViewById(R.id.tv_value_radius);
		radiusProgress = (ProgressBar) rootView
				.findViewById(R.id.progress_radius);

		sensitivityLayout = (TVRelativeLayout) rootView
				.findViewById(R.id.layout_sensitivity);
		sensitivityValueView = (TVTextView) rootView
				.findViewById(R.id.tv_value_sensitivity);
		upButton = (TVButton) rootView.findViewById(R.id.btn_up);
		downButton = (TVButton) rootView.findViewById(R.id.btn_down);
		sensitivityProgress = (ProgressBar) rootView
				.findViewById(R.id.progress_sensitivity);

		radiusSeekButton = (TVButton) rootView.findViewById(R.id.btn_pb_radius);
		sensitivitySeekButton = (TVButton) rootView
				.findViewById(R.id.btn_pb_sensitivity);

		upButton.setOnTouchListener(stepTouchListener);
		downButton.setOnTouchListener(stepTouchListener);
		plusButton.setOnTouchListener(stepTouchListener);
		minusButton.setOnTouchListener(stepTouchListener);
		radiusSeekButton.setOnTouchListener(radiusTouchListener);
		// The sensitivity seek button shares the radius touch listener.
		sensitivitySeekButton.setOnTouchListener(radiusTouchListener);

		// Stays hidden until showSensitivity receives a mode 0, 1 or 4 item.
		sensitivityLayout.setVisibility(View.GONE);

		LayoutParams layoutParams = new WindowManager.LayoutParams();

		// Below API 19 this is a phone window; from 19 on it is a full-screen toast window.
		// Neither sets FLAG_NOT_FOCUSABLE, so it can take key focus.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			layoutParams.type = LayoutParams.TYPE_PHONE;
		} else {
			layoutParams.type = LayoutParams.TYPE_TOAST;
			layoutParams.flags |= LayoutParams.FLAG_FULLSCREEN;
			layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}
		// 不阻塞事件传递
		layoutParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.format = PixelFormat.TRANSPARENT;

		windowManager.addView(rootView, layoutParams);

		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		adapter = new ConfigItemAdapter(this, context);

		listView.setAdapter(adapter);

		rootView.setVisibility(View.GONE);
	}

	/**
	 * Applies one radius step per count, then updates the display once. A step of 0 or less
	 * changes nothing. Needs a bound keyConfig.
	 */
	public void stepRadius(int step, boolean isPlus) {
		for (int i = 0; i < step; i++) {
			if (isPlus) {
				keyConfig.increaseRadius();
			} else {
				keyConfig.decreaseRadius();
			}
		}

		radiusValueView.setText(String.valueOf((int) (keyConfig.getRadius() * 10f)));
		radiusProgress.setProgress((int) (keyConfig.getRadius() * 10f));
	}

	public void bindKeyConfig(KeyConfig keyConfig) {
		this.keyConfig = keyConfig;

		if (keyConfig.configItem != null) {
			// With no matching item, a copy named "未知类型" is prepended and selected, shifting every
			// other item by one.
			if (!selectItem(keyConfig.configItem)) {
				ConfigItem userConfig = new ConfigItem();
				userConfig.setMode(keyConfig.configItem.getMode());
				userConfig.setLevel(keyConfig.configItem.getLevel());
				userConfig.setSensitivity(keyConfig.configItem.getSensitivity());
				userConfig.setOffset(keyConfig.configItem.getOffset());
				userConfig.setName("未知类型");

				itemList.add(0, userConfig);
				selectedIndex = 0;

				adapter.setItems(itemList);
			}
			
			// The list item takes the key's tuned value. Modes 0 and 1 take its sensitivity when
			// level > 0 and sensitivity < 256; mode 4 takes its level when sensitivity is 1 to
			// 255.
			selectedItem = (ConfigItem) itemList.get(selectedIndex);
			if (selectedItem.getMode() == 0 || selectedItem.getMode() == 1) {
				if (selectedItem.getMode() == keyConfig.configItem.getMode()) {
					if (keyConfig.configItem.getLevel() > 0 && keyConfig.configItem.getSensitivity() < 256) {
						selectedItem.setSensitivity(keyConfig.configItem.getSensitivity());
					}
				}
			}
			else if(selectedItem.getMode() == 4)
			{
				if (selectedItem.getMode() == keyConfig.configItem.getMode()) {
					if (keyConfig.configItem.getSensitivity() > 0 && keyConfig.configItem.getSensitivity() < 256) {
						selectedItem.setLevel(keyConfig.configItem.getLevel());
					}
				}
			}
			
			showSensitivity(selectedItem);
			// Radius controls follow the key's mode, not the selected item's.
			applyMode(keyConfig.configItem.getMode());
		}
		// The title is set even when configItem is null.
		String title = String.format(
				context.getResources().getString(R.string.str_config_key_title),
				FloatingSettings.getKeyName(keyConfig.keyCode));
		titleView.setText(title);
	}

	public void stepRadiusOnce(boolean isPlus) {
		if (isPlus) {
			keyConfig.increaseRadius();
		} else {
			keyConfig.decreaseRadius();
		}

		radiusValueView.setText(String.valueOf((int) (keyConfig.getRadius() * 10f)));
		radiusProgress.setProgress((int) (keyConfig.getRadius() * 10f));
	}

	/**
	 * The first item with the same mode wins. Mode 0 with no match still selects index 0. On
	 * false, selectedIndex is left unchanged.
	 */
	public boolean selectItem(ConfigItem item) {
		boolean ret = false;
		
		for (int index = 0; index < itemList.size(); index++) {
			if (((ConfigItem) itemList.get(index)).getMode() == item.getMode()) {
				selectedIndex = index;
				ret = true;
				break;
			}
		}
		
		if(!ret && (item.getMode() == 0))
		{
			selectedIndex = 0;
			ret = true;
		}
		
		return ret;
	}

	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			// Only hides the view and flags suspended; the window stays attached.
			suspended = true;
		}
	}

	/**
	 * Modes 0 and 1 change sensitivity and mode 4 changes level, within 1 to 127. A step that
	 * would leave the range is dropped whole, not clamped: 125 + 5 stays 125.
	 */
	public void adjustSensitivity(int step, boolean isUp) {
		if (selectedItem != null) {

			if (selectedItem.getMode() == 0 || selectedItem.getMode() == 1) {
				int level = selectedItem.getSensitivity();

				if (isUp) {
					int temp = level + step;
					if (temp <= 127) {
						selectedItem.setSensitivity(temp);
					}
				} else {
					int temp = level - step;
					if (temp >= 1) {
						selectedItem.setSensitivity(temp);
					}
				}

				sensitivityValueView.setText(String.valueOf(selectedItem.getSensitivity()));
				sensitivityProgress.setProgress(selectedItem.getSensitivity());
			}
			else if(selectedItem.getMode() == 4)
			{
				int level = selectedItem.getLevel();

				if (isUp) {
					int temp = level + step;
					if (temp <= 127) {
						selectedItem.setLevel(temp);
					}
				} else {
					int temp = level - step;
					if (temp >= 1) {
						selectedItem.setLevel(temp);
					}
				}

				sensitivityValueView.setText(String.valueOf(selectedItem.getLevel()));
				sensitivityProgress.setProgress(selectedItem.getLevel());
			}
		}
	}

	/**
	 * Only modes 0, 1 and 4 become the item later steps act on. Other modes hide the controls but
	 * keep the previous selectedItem.
	 */
	public void showSensitivity(ConfigItem itemSetting) {
		if (itemSetting.getMode() == 0 || itemSetting.getMode() == 1) {
			selectedItem = itemSetting;
			sensitivityLayout.setVisibility(View.VISIBLE);
			sensitivityValueView.setText(String.valueOf(itemSetting.getSensitivity()));
			sensitivityProgress.setProgress(itemSetting.getSensitivity());
		}
		else if(itemSetting.getMode() == 4){
			selectedItem = itemSetting;
			sensitivityLayout.setVisibility(View.VISIBLE);
			sensitivityValueView.setText(String.valueOf(itemSetting.getLevel()));
			sensitivityProgress.setProgress(itemSetting.getLevel());
		}
		else {
			sensitivityLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * One-step version of adjustSensitivity, with the same 1 to 127 limits.
	 */
	public void stepSensitivity(boolean isUp) {
		if (selectedItem != null) {
			if (selectedItem.getMode() == 0 || selectedItem.getMode() == 1) {
				int level = selectedItem.getSensitivity();

				if (isUp) {
					level++;
					if (level <= 127) {
						selectedItem.setSensitivity(level);
					}
				} else {
					level--;
					if (level >= 1) {
						selectedItem.setSensitivity(level);
					}
				}

				sensitivityValueView.setText(String.valueOf(selectedItem.getSensitivity()));
				sensitivityProgress.setProgress(selectedItem.getSensitivity());
			}
			else if(selectedItem.getMode() == 4)
			{
				int level = selectedItem.getLevel();

				if (isUp) {
					level++;
					if (level <= 127) {
						selectedItem.setLevel(level);
					}
				} else {
					level--;
					if (level >= 1) {
						selectedItem.setLevel(level);
					}
				}

				sensitivityValueView.setText(String.valueOf(selectedItem.getLevel()));
				sensitivityProgress.setProgress(selectedItem.getLevel());
			}
		}
	}

	public void showPanel() {

		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);

			// The list from the constructor stays, with the key's own item that bindKeyConfig may
			// have put first; it is loaded from FloatingSettings only when empty.
			if (itemList.isEmpty()) {
				itemList.addAll(FloatingSettings.getConfigItems());
			}

			bindAdapter();
		}
	}

	public void refreshLater() {
		// The refresh runs 100 ms later on the calling thread's looper, which must exist.
		new Handler().postDelayed(new DelayedRefreshTask(this), 100);
	}

	/**
	 * Removes the window whatever retainViews says and does not release the adapter. rootView must
	 * be attached.
	 */
	public void destroy() {

		itemList.clear();

		rootView.setVisibility(View.GONE);
		// 摧毁悬浮窗
		windowManager.removeView(rootView);
		rootView = null;

	}

	/**
	 * With retainViews only hide() runs. Otherwise the adapter is released and the window removed,
	 * so show() must run before reuse.
	 */
	public void dismiss() {

		// 常驻时只隐藏
		if(FloatingSettings.retainViews){
			hide();
		}else{

			if(adapter!=null){
				adapter.release();
				adapter = null;
			}
			itemList.clear();

			rootView.setVisibility(View.GONE);
			// 摧毁悬浮窗
			windowManager.removeView(rootView);
			rootView = null;
		}

	}

	public void bindAdapter() {
		// Sets a fresh item click listener on every call.
		adapter.setItems(itemList);

		listView.setOnItemClickListener(new ConfigItemClickListener(this));
	}
}
