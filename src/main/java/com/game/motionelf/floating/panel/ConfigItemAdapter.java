/*
 * Backs the preset list with a copy of the given list. Each row is a reused TextView that shows
 * the item's name and is activated when its index equals the panel's selectedIndex. The highlight
 * changes only when the panel causes the rows to be redrawn.
 */
package com.game.motionelf.floating.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.motionelf.R;

import java.util.ArrayList;

/**
 * 预设列表：每行是预设的名字，选中的一行高亮。
 */
class ConfigItemAdapter extends BaseAdapter {

	final ConfigPanel panel;
	Context context;
	ArrayList items = new ArrayList();

	ConfigItemAdapter(ConfigPanel configPanel, Context context) {
		panel = configPanel;
		this.context = context;
	}

	public void setItems(ArrayList list) {
		// Because of the copy, later changes to the caller's list do not show until setItems runs
		// again.
		items = new ArrayList(list);
		notifyDataSetChanged();
	}

	public void release() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reusing convertView relies on every row being a TextView from selfdefine_config_item; if
		// that layout's root were anything else, the cast would fail.
		TextView row = (TextView) (convertView != null ? convertView
				: View.inflate(context, R.layout.selfdefine_config_item, null));
		row.setText(((ConfigItem) items.get(position)).getName());
		// Example: with selectedIndex 2, only the third row is activated; an index outside the
		// list activates no row.
		row.setActivated(position == panel.selectedIndex);
		return row;
	}
}
