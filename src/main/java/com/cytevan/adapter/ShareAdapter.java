/*
 * Shows share cards in a list, each with a scaled photo, an author avatar, name, role title, text
 * and a like count with a heart. getView binds one TopicInfo per card and attaches listeners that
 * open the photo viewer, open the author's page or toggle the like. Likes go through toggleLike,
 * which requires login before LikeToggleCallback changes the share and the card's views. Those
 * listeners read the fragment, context and shares fields, so the list passed in is shared.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.FlipImageView;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.UserManager;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {
	Context context;
	Fragment fragment;
	List<TopicInfo> shares = new ArrayList<TopicInfo>();
	int imageWidth;

	public ShareAdapter(Context context, List<TopicInfo> shares) {
		this.context = context;
		this.shares = shares;
	}

	/**
	 * When built from a fragment, the adapter keeps it so the photo viewer's result goes back to
	 * that fragment. The context is the fragment's activity at construction time.
	 */
	public ShareAdapter(Fragment f, List<TopicInfo> shares) {
		this.fragment = f;
		this.context = f.getActivity();
		this.shares = shares;
	}

	@Override
	public int getCount() {
		return shares != null ? shares.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getShare(position);
	}

	public TopicInfo getShare(int position) {
		// An out-of-range position falls back to the first share, but an empty list still throws.
		return position < shares.size() ? shares.get(position) : shares.get(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Cards are not selectable as list items, so all taps go through the listeners set below.
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imageloaderadapter_item, null);
		}
		ScaleImageView image = (ScaleImageView) ViewUtils.get(convertView, R.id.iv);
		FlipImageView img = (FlipImageView) ViewUtils.get(convertView, R.id.xin);
		TextView textXin = (TextView) ViewUtils.get(convertView, R.id.like_coument);
		RelativeLayout rl_xin = (RelativeLayout) ViewUtils.get(convertView, R.id.rl_like);

		TextView name = (TextView) ViewUtils.get(convertView, R.id.name);
		TextView identity = (TextView) ViewUtils.get(convertView, R.id.identity);
		TextView descs = (TextView) ViewUtils.get(convertView, R.id.tv_content);
		RelativeLayout rl_advatar = (RelativeLayout) ViewUtils.get(convertView, R.id.rl_advatar);
		ScaleImageView advater = (ScaleImageView) ViewUtils.get(convertView, R.id.advater);
		final TopicInfo share = getShare(position);
		imageWidth = 0;
		// A recycled card that has already been laid out gives its real width, and otherwise half
		// the screen width is used.
		if (convertView.getWidth() != 0) {
			imageWidth = convertView.getWidth();
		} else {
			imageWidth = MJLApplication.getInstance().screenWidth / 2;
		}

		name.setText(share.getContent());
		identity.setText(UserManager.getInstance().getRoleTitle(share.getPosition()) + "");
		textXin.setText(share.getLikeCount() + "");
		descs.setText(share.getAuthor() + "");

		// 图片高度的计算
		double scaleFloat = (double) share.getCommentCount() / (imageWidth * 1.0D);
		image.setOriginalHeight((int) (share.getShareCount() / scaleFloat));
		image.setOriginalWidth(imageWidth);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(share.getType(), image, new ShareImageLoadListener(this));
		// h is given the opposite of getPublished.
		if (share.getPublished()) {
			img.h(false);
		} else {
			img.h(true);
		}
		advater.setScaleType(ImageView.ScaleType.FIT_XY);
		UserManager.getInstance().loadAvatar(share.getSummary(), advater);

		// Both like views carry the row position under the R.string.result key.
		rl_xin.setTag(R.string.result, position);
		img.setTag(R.string.result, position);

		image.setOnClickListener(new ShareImageClickListener(this, share, position));

		rl_advatar.setOnClickListener(new ShareUserClickListener(this, share));

		// The heart icon and the layout around it both lead to toggleLike with the same share and
		// views.
		img.setOnClickListener(new LikeClickListener(this, share, textXin, img));
		rl_xin.setOnClickListener(new LikeLayoutClickListener(this, share, textXin, img));
		return convertView;

	}

	final void toggleLike(final TopicInfo share, final TextView textXin, final FlipImageView img) {
		// Records 1003 as the application's shareRequestCode before the login check runs.
		MJLApplication.getInstance().shareRequestCode = 1003;
		UserManager.getInstance().requireLogin(context, new LikeToggleCallback(this, share, textXin, img));
	}

}
