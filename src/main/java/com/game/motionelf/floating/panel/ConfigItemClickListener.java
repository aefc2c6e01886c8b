/*
 * Stores the clicked position as selectedIndex before showing the item and asking for a refresh,
 * because the adapter reads selectedIndex when it redraws rows.
 */
package com.game.motionelf.floating.panel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中列表里的一项预设：显示它的灵敏度或力度，刷新列表的高亮。
 */
class ConfigItemClickListener implements AdapterView.OnItemClickListener {

	final ConfigPanel panel;

	ConfigItemClickListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		panel.selectedIndex = position;
		panel.showSensitivity((ConfigItem) parent.getItemAtPosition(position));
		panel.refreshLater();
	}
}
