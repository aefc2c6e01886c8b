/*
 * Feeds a ListView of comments, where each row shows the commenter's avatar and name, the time,
 * the text and a line naming the article the comment refers to. setDatas sets the data and
 * appendData extends it. Rows recycle through a holder that ButterKnife binds. Tapping the article
 * line opens WebViewActivity for that article, with the URL's language parameter swapped to match
 * the device country.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.entity.MyCommentEntity;
import com.tormeren.home.misc.CommonUtils;
import com.tormeren.home.misc.Constants;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.List;

public class MyCommentsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List commentEntityList;
	@SuppressWarnings("unused")
	private ListView listView;
	public final static String tag = "MyCommentsListAdapter";
	Context context;
	
	public MyCommentsListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public void setListView(ListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}
	
	public void setDatas(List commentEntityList) {
		this.commentEntityList = commentEntityList;
	}
	
	/**
	 * Calls addAll on the list given to setDatas, so setDatas must run first.
	 */
	public void appendData(List appendList) {
		commentEntityList.addAll(appendList);
	}

	@Override
	public int getCount() {
		return commentEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (position < commentEntityList.size()) {
			if (convertView == null) {
				// Uses my_comments_list_item, the same layout that
				// OtherHomePageCommentsListAdapter inflates.
				convertView = inflater.inflate(R.layout.my_comments_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final MyCommentEntity item = (MyCommentEntity) commentEntityList.get(position); 
			String strImageUrl = item.getCommentAvatarUrl();
			if (strImageUrl != null && !"".equals(strImageUrl))
				Utils.getInstance().imageLoader.displayImage(strImageUrl, holder.ivAvatar);
			holder.tvUsername.setText(item.getCommenterName());
			holder.tvCommentTm.setText(item.getCommentTm());
			holder.tvCommentContent.setText(item.getContent());
			// The refer prefix is joined to the article title with no separator added.
			holder.tvInfo.setText(context.getResources().getString(R.string.refer) + item.getReferInfoTitle());
			holder.tvInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebViewActivity.class);
					String locale = context.getResources().getConfiguration().locale.getCountry();
					String realUrl = item.getRealUrl();
					// Rewrites the stored URL so the language swap persists for later taps. Null
					// or empty URLs are left as they are.
					if (realUrl != null && !"".equals(realUrl)) {
						if (Constants.CHINA.equals(locale)) {
							item.setRealUrl(realUrl.replace("&l=en", "&l=cn"));
						} else {
							item.setRealUrl(realUrl.replace("&l=cn",  "&l=en"));
						}
					}
					intent.putExtra("url", item.getRealUrl());
					intent.putExtra("title", item.getReferInfoTitle());
					// The commenter's avatar is sent as the thumb extra, and getReferInfoId is
					// sent as the article id.
					intent.putExtra("thumb", item.getCommentAvatarUrl());
					if (0 != CommonUtils.getUid(context)) {
						intent.putExtra("is_share", 1);
					} else {
						intent.putExtra("is_share", 0);
					}
					intent.putExtra("id", item.getReferInfoId());
					intent.putExtra("isZanP", item.getIsZanP());
					context.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Field names must match the ones the injector class assigns.
	 */
	static class ViewHolder {
		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
		TextView tvUsername;
		ImageView ivAvatar;
		TextView tvCommentTm;
		TextView tvCommentContent;
		TextView tvInfo;
	}

}
