/*
 * Feeds a list view with category rows. setDatas hands over the list, and getView inflates a row
 * only when none is offered for reuse. It loads the row's icon through the shared image loader,
 * sets its title, and makes a click start VideoClassActivity with the category id as the "id"
 * extra. getCount reads the list directly, so setDatas has to come before the list is shown.
 */
package com.tormeren.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.home.activity.VideoClassActivity;
import com.tormeren.home.entity.GameClassMetaEntity;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.List;

/**
 * 视频分类列表：每行图标和标题，点一行打开这个分类的视频。
 */
public class AllClassListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GameClassMetaEntity> datas;
	Context mContext;

	public AllClassListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public void setDatas(List<GameClassMetaEntity> datas) {
		this.datas = datas;
	}

	/**
	 * Grows the list passed to setDatas in place, so that list must already be set and must accept
	 * additions. The view only redraws once notifyDataSetChanged is called after appending.
	 */
	public void appendData(List<GameClassMetaEntity> appendList) {
		datas.addAll(appendList);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a row only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.all_class_list_item, null);
		}
		final GameClassMetaEntity entity = datas.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.all_class_icon);
		if (entity.getIcon() != null && !"".equals(entity.getIcon())) {
			Utils.getInstance().imageLoader.displayImage(entity.getIcon(), icon);
		}
		((TextView) convertView.findViewById(R.id.all_class_title)).setText(entity.getTitle());
		// A new listener is attached on every bind, so a reused row opens the category it shows
		// now, not the one it was first built for.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoClassActivity.class);
				intent.putExtra("id", entity.getId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
