/*
 * Renders the replies under one comment as single TextView rows of the form: name, fullwidth
 * colon, reply text, four spaces, date. The name and colon are colored and clickable, and open the
 * replier's home page. The date is drawn in a second color. Both ranges are computed from string
 * lengths, so the layout of the joined string and the span offsets must change together.
 * CommentListAdapter builds one of these per comment row through the two-argument constructor,
 * passing the reply list from its map.
 */
package com.tormeren.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormeren.home.activity.OtherHomePageActivity;
import com.tormeren.home.entity.InfoCommentEntity;
import com.game.motionelf.R;

import java.util.Iterator;
import java.util.List;

public class CommentReplyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Replies in display order. The one-argument constructor leaves this null, so setDatas must
	 * run before getCount is called.
	 */
	private List commentEntityList;
	@SuppressWarnings("unused")
	private ListView listView;
	public final static String tag = "CommentReplyListAdapter";
	Context context;
	
	public CommentReplyListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public CommentReplyListAdapter(List list, Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.commentEntityList = list;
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
	 * Adds items one by one to the list already held, which may be the list shared with the parent
	 * comment adapter's map.
	 */
	public void appendData(List appendList) {
		Iterator iter = appendList.iterator();
		while (iter.hasNext()) {
			InfoCommentEntity infoCommentEntity = (InfoCommentEntity) iter.next();
			commentEntityList.add(infoCommentEntity);
		}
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
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.comment_reply, null);
				holder.tvComment = (TextView) convertView.findViewById(R.id.comment_reply_content);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			InfoCommentEntity infoCommentEntity = (InfoCommentEntity) commentEntityList.get(position);
			String username = infoCommentEntity.getUsername();
			int lenuserName = username.length();
			SpannableString span = new SpannableString(
					username + "\uff1a"
					+ infoCommentEntity.getContent() + "    " + infoCommentEntity.getDate());
			// The range 0 to nameLength + 1 covers the name plus the colon. Example: the name
			// "Ann" gives 0 to 4.
			span.setSpan(new MyClickableSpan(infoCommentEntity), 0, lenuserName + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.info_title_bg)), 0, lenuserName + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.detail_author));
			// The start equals name length + content length + 4, which lands on the last of the
			// four spaces, so the color covers that space and the date. Example: "Ann" and "Hi"
			// give a start of 9, while the date begins at 10.
			span.setSpan(colorSpan, username.length() + 3 + infoCommentEntity.getContent().length() + 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvComment.setText(span);
			// LinkMovementMethod is what lets the ClickableSpan receive taps on the name.
			holder.tvComment.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return convertView;
	}
	
	/**
	 * Clickable name span that holds the reply whose author it opens.
	 */
	class MyClickableSpan extends ClickableSpan {
		private InfoCommentEntity infoCommentEntity;
		public MyClickableSpan(InfoCommentEntity infoCommentEntity) {
			this.infoCommentEntity = infoCommentEntity;
		}
		public void updateDrawState(TextPaint ds) {
			// Gives the span a transparent background. super is not called, so the default link
			// color and underline are not applied, and the ForegroundColorSpan color shows
			// instead.
			ds.bgColor = context.getResources().getColor(R.color.transparent);
		}
		public void onClick(View widget) {
			Intent intent = new Intent(context, OtherHomePageActivity.class);
			intent.putExtra("otherUid", infoCommentEntity.getUid());
			context.startActivity(intent);
		}
	}

	/**
	 * Holds the row's only TextView and is stored as the view tag.
	 */
	class ViewHolder {
		TextView tvComment;
	}

}
