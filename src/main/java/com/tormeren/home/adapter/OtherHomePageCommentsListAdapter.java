/*
 * Feeds a ListView of comment rows, where each row shows an avatar, a title line, the time, the
 * text and the referenced article. The title is the fixed post_comments string, unless the comment
 * names someone it answers. In that case the title is a sentence with that name colored. Rows
 * recycle through a holder that ButterKnife binds. Tapping the article line opens WebViewActivity
 * with the URL's language parameter matched to the device country.
 */
package com.tormeren.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

public class OtherHomePageCommentsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List commentEntityList;
	@SuppressWarnings("unused")
	private ListView listView;
	public final static String tag = "OtherHomePageCommentsListAdapter";
	Context context;
	
	public OtherHomePageCommentsListAdapter(Context context) {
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
				// Reuses the my_comments_list_item layout, and the injector ids match it.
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
			else {
				// A recycled row drops the last comment's avatar and shows the default behind it.
				Utils.getInstance().imageLoader.cancelDisplayTask(holder.ivAvatar);
				holder.ivAvatar.setImageDrawable(null);
			}
			// The fixed post_comments text is shown only when the commented uid is 0 and the
			// commented name is empty. getCommentedName must be non-null for this check.
			if (item.getCommentedUid() == 0 && item.getCommentedName().equals("")) {
				holder.tvTitle.setText(context.getResources().getString(R.string.post_comments));
			} else {
				// Builds the comments string, a space, the name, a space, and the say_say string.
				SpannableString span = new SpannableString(
						context.getResources().getString(R.string.comments)
						+ " " + item.getCommentedName() + " "
						+ context.getResources().getString(R.string.say_say));
				// Offsets 3 to 3 + nameLength hold only while the comments string is two
				// characters long, since the name starts after it and one space. Example: a
				// two-character prefix and the name "Bo" give the range 3 to 5.
				span.setSpan(new ClickableSpan() {
					public void onClick(View widget) {
						
					}
				}, 3, 3 + item.getCommentedName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// Colors the same range that the clickable span covers.
				span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.info_title_bg)), 3, 3 + item.getCommentedName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvTitle.setText(span);
			}
			holder.tvCommentTm.setText(item.getCommentTm());
			holder.tvCommentContent.setText(item.getContent());
			// The refer prefix is joined straight to the article title.
			holder.tvReferInfo.setText(context.getResources().getString(R.string.refer) + item.getReferInfoTitle());
			holder.tvReferInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebViewActivity.class);
					String locale = context.getResources().getConfiguration().locale.getCountry();
					String realUrl = item.getRealUrl();
					// Rewrites the stored URL, so the language swap persists for later taps. Null
					// or empty URLs pass through unchanged.
					if (realUrl != null && !"".equals(realUrl)) {
						if (Constants.CHINA.equals(locale)) {
							item.setRealUrl(realUrl.replace("&l=en", "&l=cn"));
						} else {
							item.setRealUrl(realUrl.replace("&l=cn",  "&l=en"));
						}
					}
					intent.putExtra("url", item.getRealUrl());
					intent.putExtra("title", item.getReferInfoTitle());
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
	 * The injector class fills these fields by name.
	 */
	static class ViewHolder {
		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
		ImageView ivAvatar;
		TextView tvTitle;
		TextView tvCommentTm;
		TextView tvReferInfo;
		TextView tvCommentContent;
	}

}
