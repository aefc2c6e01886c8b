/*
 * Feeds a ListView of articles, where each row shows a thumbnail, title, author, time, and read,
 * like and comment counts. setDatas sets the backing list and appendData grows it. Rows recycle
 * through a ViewHolder whose views ButterKnife binds. Tapping a row's info area opens
 * WebViewActivity with the article's URL adjusted for the device's country, along with the title,
 * thumbnail, share flag, id and like state.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.misc.CommonUtils;
import com.tormeren.home.misc.Constants;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.Iterator;
import java.util.List;

public class InfoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List infoEntityList;
	@SuppressWarnings("unused")
	private ListView listView;
	public final static String tag = "InfoListAdapter";
	Context context;
	
	public InfoListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public void setListView(ListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}
	
	/**
	 * Stores the caller's list itself, and appendData later adds to that same list.
	 */
	public void setDatas(List infoEntityList) {
		this.infoEntityList = infoEntityList;
	}
	
	public void appendData(List appendList) {
		Iterator iter = appendList.iterator();
		while (iter.hasNext()) {
			InfoEntity infoEntity = (InfoEntity) iter.next();
			infoEntityList.add(infoEntity);
		}
	}

	@Override
	public int getCount() {
		return infoEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Positions past the end of the list are skipped, and convertView is returned unchanged.
		if (position < infoEntityList.size()) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.info_list_item, null);
				// The holder constructor fills its fields from the new row through the injector
				// class.
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final InfoEntity infoEntity = (InfoEntity) infoEntityList.get(position);
			String thumbUrl = infoEntity.getThumbUrl();
			if (thumbUrl != null && !"".equals(thumbUrl))
				Utils.getInstance().imageLoader.displayImage(thumbUrl, holder.ivThumb);
			holder.tvTitle.setText(infoEntity.getTitle());
			holder.tvAuthor.setText(infoEntity.getAuthor());
			holder.tvTm.setText(infoEntity.getTm());
			holder.tvReadNum
					.setText(String.valueOf(infoEntity.getReadNum()));
			holder.tvZanNum
					.setText(String.valueOf(infoEntity.getZanNum()));
			holder.tvCommentNum
					.setText(String.valueOf(infoEntity.getCommentNum()));
			holder.llInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebViewActivity.class);
					// The current locale's country code picks the language parameter.
					String locale = context.getResources().getConfiguration().locale.getCountry();
					String realUrl = infoEntity.getRealUrl();
					// Rewrites the entity's URL in place, so the swap persists for later taps. If
					// the country equals Constants.CHINA, "&l=en" becomes "&l=cn"; otherwise
					// "&l=cn" becomes "&l=en". Null or empty URLs pass through unchanged.
					if (realUrl != null && !"".equals(realUrl)) {
						if (Constants.CHINA.equals(locale)) {
							infoEntity.setRealUrl(realUrl.replace("&l=en", "&l=cn"));
						} else {
							infoEntity.setRealUrl(realUrl.replace("&l=cn", "&l=en"));
						}
					}
					intent.putExtra("url", infoEntity.getRealUrl());
					intent.putExtra("title", infoEntity.getTitle());
					intent.putExtra("thumb", infoEntity.getThumbUrl());
					// is_share is 1 when CommonUtils.getUid returns a non-zero value, and 0
					// otherwise.
					if (0 != CommonUtils.getUid(context)) {
						intent.putExtra("is_share", 1);
					} else {
						intent.putExtra("is_share", 0);
					}
					intent.putExtra("id", infoEntity.getId());
					intent.putExtra("isZanP", infoEntity.getIsZanP());
					context.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Static holder whose field names must match the ones the injector class assigns.
	 */
	static class ViewHolder {
		ImageView ivThumb;
		TextView tvTitle;
		TextView tvAuthor;
		TextView tvTm;
		TextView tvReadNum;
		TextView tvZanNum;
		TextView tvCommentNum;
		LinearLayout llInfo;

		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}

}
