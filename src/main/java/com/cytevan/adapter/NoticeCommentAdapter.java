/*
 * Lists ShareContent entries taken from MJLApplication's discoveryItems list, each row showing a
 * user image, three texts and a share icon. getView stores ids as view tags under R.string keys
 * and attaches CommentUserClickListener to the image and CommentShareClickListener to the icon. On
 * tap those listeners read the tags back to open a profile or the shared item.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.model.ShareContent;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.TextHelper;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeCommentAdapter extends BaseAdapter {

	Context context;

	private List<ShareContent> comments = new ArrayList<ShareContent>();

	/** 构造函数 */
	public NoticeCommentAdapter(Context context) {
		this.context = context;
		// The application's list is held by reference, so changes made there appear once the view
		// is refreshed; a null list gives zero rows.
		this.comments = MJLApplication.getInstance().discoveryItems;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	public ShareContent getComment(int position) {
		// Out-of-range positions return the first entry, e.g. position 3 on a two-entry list gives
		// entry 0.
		return position < comments.size() ? comments.get(position) : comments
				.get(0);
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.noticecommentadapter_item, null);
		}
		ScaleImageView image = (ScaleImageView) ViewUtils.findView(
				convertView, R.id.imageView1);
		TextView title = (TextView) ViewUtils.findView(convertView, R.id.textView1);
		TextView url = (TextView) ViewUtils.findView(convertView, R.id.textView2);
		TextView desp = (TextView) ViewUtils.findView(convertView, R.id.textView3);
		ScaleImageView icon = (ScaleImageView) ViewUtils.findView(
				convertView, R.id.imageView2);
		ShareContent share = getComment(position);
		title.setText(share.getTitle());
		url.setText(TextHelper.replaceEmoji((CharSequence) share.getUrl()));
		desp.setText(share.getSubtitle());
		// Tags are set on every bind, so a recycled row never keeps the ids of the entry it showed
		// before; the notes value is what CommentUserClickListener opens as a user id.
		image.setTag(R.string.result, share.getNotes());
		icon.setTag(R.string.type, share.getType());
		icon.setTag(R.string.shareid, share.getId());
		icon.setTag(R.string.topicid, share.getExtra());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(share.getWechatText(), image);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(share.getWeiboText(), icon);
		// New listeners are created per bind; they hold only this adapter, for its context, and
		// take all ids from the tags.
		image.setOnClickListener(new CommentUserClickListener(this));
		icon.setOnClickListener(new CommentShareClickListener(this));
		return convertView;
	}
}
