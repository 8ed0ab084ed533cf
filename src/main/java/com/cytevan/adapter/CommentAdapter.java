/*
 * Builds the rows of a comment list, each showing a comment's author, text, time and avatar, plus
 * an inline block of its child replies. getView binds one CategoryTree per row, picks the top and
 * bottom frame images by position, and fills the reply block from getChildren(). When editable is
 * true, setItemClickListeners wires every row and every reply to CommentItemClickListener for
 * replying. When UserManager also reports isNotifyOn, it adds CommentLongClickListener for
 * deleting. Those listeners read this adapter's package-visible context, targetId and objType
 * fields, and deletions change the passed-in list in place.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.CategoryTree;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.TextHelper;
import com.cytevan.util.UserManager;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	private List<CategoryTree> comments;
	/**
	 * This value is unboxed in setItemClickListeners, so it must not be null there or a
	 * NullPointerException is thrown.
	 */
	private Boolean editable;
	String targetId = null;
	/**
	 * The constructor always overwrites this default with its objType argument, even when that
	 * argument is null.
	 */
	String objType = "share";

	public CommentAdapter(Context context, List<CategoryTree> comments, String targetId, String objType, Boolean editable) {
		this.context = context;
		if (comments != null) {
			this.comments = comments;
		} else {
			this.comments = new ArrayList<CategoryTree>();
			this.comments = comments;
		}
		this.objType = objType;
		this.targetId=targetId;
		this.editable=editable;
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return this.comments != null ? this.comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.commentsadapter_item, null);
		}
		ImageView adatar = (ImageView) ViewUtils.get(convertView, R.id.adatar);
		TextView user_name = (TextView) ViewUtils.get(convertView, R.id.user_name);

		TextView commentsText = (TextView) ViewUtils.get(convertView, R.id.comments);
		TextView time = (TextView) ViewUtils.get(convertView, R.id.time);
		LinearLayout commentsli = (LinearLayout) ViewUtils.get(convertView, R.id.ly);
		ImageView iv_commadapter_topframe = (ImageView) ViewUtils.get(convertView, R.id.iv_commadapter_topframe);
		ImageView iv_commadapter_bottframe = (ImageView) ViewUtils.get(convertView, R.id.iv_commadapter_bottframe);
		CategoryTree comment = comments.get(position);
		// Only the first row shows the top frame and only the last row shows the bottom frame.
		// With three comments, row 0 gets the top, row 2 gets the bottom and row 1 gets neither,
		// while a single comment gets both.
		if (position == 0) {
			iv_commadapter_topframe.setVisibility(View.VISIBLE);
		} else {
			iv_commadapter_topframe.setVisibility(View.GONE);
		}
		if (position == comments.size() - 1) {
			iv_commadapter_bottframe.setVisibility(View.VISIBLE);
		} else {
			iv_commadapter_bottframe.setVisibility(View.GONE);
		}
		// The row uses getImageUrl() as the user name and getUrl() as the time text.
		user_name.setText(comment.getImageUrl());
		commentsText.setText(TextHelper.replaceEmoji(comment.getTitle()));
		time.setText(comment.getUrl());

		// Tags the avatar with the comment's getType() value under the R.string.result key before
		// the click listener is attached.
		adatar.setTag(R.string.result, comment.getType());
		UserManager.getInstance().loadAvatar(comment.getSubtitle(), adatar);

		adatar.setOnClickListener(new CommentUserClickListener(this));

		// Recycled rows still hold the previous comment's reply views, so they are cleared before
		// any replies are added.
		commentsli.removeAllViews();
		if (comment.getChildren().size() != 0) {
			commentsli.setVisibility(View.VISIBLE);
			ImageView image = new ImageView(context);
			// A 48 by 16 dp image, converted to pixels for the current screen, heads the reply
			// block.
			image.setLayoutParams(new LinearLayout.LayoutParams(CookieStore.dipToPx(context, 48.0F), CookieStore.dipToPx(context, 16.0F)));
			image.setImageBitmap(ImageUtils.decodeResource(R.drawable.icon_commadapter_shape));
			commentsli.addView(image);

			for (int j = 0; j < comment.getChildren().size(); j++) {
				LinearLayout lparams = null;
				lparams = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.commentsadapter_item_sc, null);
				TextView name = (TextView) lparams.findViewById(R.id.name);
				String userName = comment.getChildren().get(j).getImageUrl();
				// Each reply line joins name and text as "name : text" and also passes the name's
				// length. For the name "Amy" the text is "Amy : hi" and the length is 3.
				name.setText(TextHelper.replaceEmojiWithColor(userName + " : " + comment.getChildren().get(j).getTitle(), userName.length()));

				// Reply lines get the children list and their own index, so replying or deleting
				// from here acts on the child reply, not its parent.
				setItemClickListeners(lparams, comment.getChildren(), j);

				commentsli.addView(lparams);
			}

		} else {
			commentsli.setVisibility(View.GONE);
		}

		// The whole row is wired last, with the top-level list and this row's position.
		setItemClickListeners(convertView, comments, position);
		return convertView;
	}

	/**
	 * 给项添加点击事件
	 * 
	 */
	private void setItemClickListeners(View view, final List comments, final int position) {
		// A plain click needs only editable, while a long press for deletion needs both editable
		// and isNotifyOn.
		if (this.editable) {
			view.setOnClickListener(new CommentItemClickListener(this, comments, position));
			if (UserManager.getInstance().isNotifyOn()) {
				view.setOnLongClickListener(new CommentLongClickListener(this, comments, position));
			}
		}

	}

}
