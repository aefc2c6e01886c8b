/*
 * Feeds a ListView of article comments, where each row shows the commenter's avatar, name, gender
 * icon, level, time and text, plus a nested ListView of that comment's replies. Rows come from an
 * ordered list of comment entities, and replies come from a map keyed by those same entities.
 * setDatas must run before the list is shown, and each comment in the list needs a List value in
 * the map, because getView reads its size. insertCommentFirst and appendData keep both structures
 * in step, and addCommentReply grows a reply list in place. Taps open the reply editor for a
 * result, or the commenter's home page.
 */
package com.tormeren.home.adapter;

import android.app.Activity;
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

import com.tormeren.home.activity.InfoCommentReplyActivity;
import com.tormeren.home.activity.OtherHomePageActivity;
import com.tormeren.home.entity.InfoCommentEntity;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Top-level comments in display order. getCount, getItem and getView all read it, so setDatas
	 * must supply it before the adapter is attached.
	 */
	private List CommentEntityList;
	/**
	 * Keys are the entities held in CommentEntityList and values are Lists of reply entities.
	 * getView looks up by the entity itself, so lookups depend on how InfoCommentEntity defines
	 * equality.
	 */
	private Map map;//;评论与回复关系的map
	@SuppressWarnings("unused")
	private ListView listView;
	public final static String tag = "CommentListAdapter";
	public final static int REQUEST_CODE_COMMENT = 101;//回复评论
	Context context;
	
	public CommentListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	/**
	 * Replaces the context field. The tap listeners read the field when they fire, so rows that
	 * are already bound also launch from the new context.
	 */
	public void setListView(ListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}
	
	/**
	 * Keeps references to the caller's list and map, not copies, so later insert, append and reply
	 * calls change the caller's collections too.
	 */
	public void setDatas(List CommentEntityList, Map map) {
		this.CommentEntityList = CommentEntityList;
		this.map = map;
	}
	
	/**
	 * Puts a newly posted comment at row 0 and gives it an empty reply list, so the size check in
	 * getView finds a list instead of null.
	 */
	public void insertCommentFirst(InfoCommentEntity infoCommentEntity) {
		this.CommentEntityList.add(0, infoCommentEntity);
		this.map.put(infoCommentEntity, new ArrayList());
	}
	
	/**
	 * Adds the next page of comments at the end and merges its reply map. A key that is already
	 * present takes the new page's reply list.
	 */
	public void appendData(List appendList, Map map) {
		CommentEntityList.addAll(appendList);
		this.map.putAll(map);
	}

	@Override
	public int getCount() {
		return CommentEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return CommentEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when insertCommentFirst pushes rows
		// down.
		return position;
	}

	/**
	 * Scans the map's keys for the first comment whose pid equals commentId and appends the reply
	 * to that list. With no match, nothing changes. Example: commentId 42 with keys of pid 7 and
	 * 42 appends to the list of the 42 key and stops. The row shows the reply only when getView
	 * binds it again.
	 */
	public void addCommentReply(int commentId, InfoCommentEntity infoCommentEntity) {
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			InfoCommentEntity tmpEntity = (InfoCommentEntity) iterator.next();
			if (tmpEntity.getPid() == commentId) {
				List list = (List) map.get(tmpEntity);
				list.add(infoCommentEntity);
				break;
			}
		}

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Positions at or past the list size are skipped, and convertView is returned as it was
		// passed.
		if (position < CommentEntityList.size()) {
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the XML root's layout params are not applied.
				// The holder caches each child lookup for reuse when the row is recycled.
				convertView = inflater.inflate(R.layout.comment_list_item, null);
				holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.tvUsername = (TextView) convertView.findViewById(R.id.username);
				holder.ivGender = (ImageView) convertView.findViewById(R.id.gender);
				holder.tvLevel = (TextView) convertView.findViewById(R.id.level);
				holder.tvCommentTm = (TextView) convertView.findViewById(R.id.comment_tm);
				holder.tvComment = (TextView) convertView.findViewById(R.id.comment_content);
				holder.ivCommentReply = (ImageView) convertView.findViewById(R.id.reply_icon);
				holder.secDevider = convertView.findViewById(R.id.sec_divider);
				holder.lvInnerListView = (ListView) convertView.findViewById(R.id.comment_reply);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final InfoCommentEntity infoCommentEntity = (InfoCommentEntity) CommentEntityList.get(position);
			String strAvatarUrl = infoCommentEntity.getAvatarUrl();
			if (strAvatarUrl != null && !"".equals(strAvatarUrl))
				Utils.getInstance().imageLoader.displayImage(strAvatarUrl, holder.ivAvatar);
			holder.tvUsername.setText(infoCommentEntity.getUsername());
			
			// a recycled row may have hidden the gender icon
			holder.ivGender.setVisibility(View.VISIBLE);
			// Gender 1 shows the male icon, 2 shows the female icon, and any other value hides the
			// icon.
			if (1 == infoCommentEntity.getGender())
				holder.ivGender.setImageDrawable(context.getResources().getDrawable(R.drawable.male));
			else if (2 == infoCommentEntity.getGender())
				holder.ivGender.setImageDrawable(context.getResources().getDrawable(R.drawable.female));
			else
				holder.ivGender.setVisibility(View.GONE);
			// A level of 5 renders as "Lv.5".
			holder.tvLevel.setText("Lv." + infoCommentEntity.getLevel());
			holder.tvCommentTm.setText(infoCommentEntity.getDate());
			holder.tvComment.setText(infoCommentEntity.getContent());
			// Tapping the text and tapping the reply icon both open the editor with the same
			// extras: this comment's pid and the article id that the detail screen was opened
			// with. The result returns under REQUEST_CODE_COMMENT, and context must be the
			// detail Activity for the casts.
			holder.tvComment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, InfoCommentReplyActivity.class);
					intent.putExtra("commentedPid", infoCommentEntity.getPid());
					// infoId arrives as a String extra on the host Activity's Intent and is parsed
					// to an int here. A missing or non-numeric value throws NumberFormatException
					// when the row is tapped.
					intent.putExtra("infoId", Integer.parseInt(((Activity) context).getIntent().getStringExtra("infoId")));
					intent.putExtra("hint", context.getString(R.string.reply_hint, infoCommentEntity.getUsername()));
					((Activity) context).startActivityForResult(intent, REQUEST_CODE_COMMENT);
				}
			});
			holder.ivCommentReply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, InfoCommentReplyActivity.class);
					intent.putExtra("commentedPid", infoCommentEntity.getPid());
					intent.putExtra("infoId", Integer.parseInt(((Activity) context).getIntent().getStringExtra("infoId")));
					intent.putExtra("hint", context.getString(R.string.reply_hint, infoCommentEntity.getUsername()));
					((Activity) context).startActivityForResult(intent, REQUEST_CODE_COMMENT);
				}
			});
			// The divider above the replies shows only when this comment has at least one reply.
			if (((List) map.get(infoCommentEntity)).size() > 0)
				holder.secDevider.setVisibility(View.VISIBLE);
			else
				holder.secDevider.setVisibility(View.GONE);
			// A new inner adapter is built on every bind, so a recycled row never keeps the
			// previous comment's replies. It wraps the map's own list, so replies added through
			// addCommentReply appear on the next bind.
			CommentReplyListAdapter adapter = new CommentReplyListAdapter((List) map.get(infoCommentEntity), context);
			holder.lvInnerListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Runs after setAdapter so that the helper sizes the inner list from the rows just
			// bound.
			Utils.setListViewHeightBasedOnChildren(holder.lvInnerListView);
			
			holder.ivAvatar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OtherHomePageActivity.class);
					// Opens the commenter's home page, keyed by uid. Unlike the reply taps, this
					// start does not ask for a result.
					intent.putExtra("otherUid", infoCommentEntity.getUid());
					context.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Caches the child views of one row, so recycling skips repeated findViewById calls. It is
	 * stored as the row's tag.
	 */
	class ViewHolder {
		ImageView ivAvatar;
		TextView tvUsername;
		ImageView ivGender;
		TextView tvLevel;
		TextView tvCommentTm;
		TextView tvComment;
		ImageView ivCommentReply;
		View secDevider;
		ListView lvInnerListView;
	}

}
