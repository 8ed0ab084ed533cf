/*
 * Lists the makers of a shop item from a caller-supplied MediaItem list, showing a name, a role
 * title and an avatar per row. Role titles and avatar loading go through UserManager, and each
 * avatar gets a ShopMakerClickListener bound to its own MediaItem.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.MediaItem;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.UserManager;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopContentMakerAdapter extends BaseAdapter {

	Context context;

	private List<MediaItem> makers = new ArrayList<MediaItem>();

	/** 构造函数 */
	public ShopContentMakerAdapter(Context context, List<MediaItem> items2) {
		this.context = context;
		this.makers = items2;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list given to the constructor must not be null;
		// getItem likewise has no out-of-range fallback.
		return makers.size();
	}

	@Override
	public Object getItem(int position) {
		return makers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopcontentmakereadapter_item, null);

		TextView name = (TextView) ViewUtils.findView(convertView, R.id.name);// 名称
		ScaleImageView maker = (ScaleImageView) ViewUtils.findView(convertView,
				R.id.maker);// 生产商图片
		TextView identity = (TextView) ViewUtils.findView(convertView, R.id.identity);// 身份
		MediaItem mediamItem = makers.get(position);
		name.setText(mediamItem.getThumbnail());
		identity.setText(UserManager.getInstance().getRoleTitle(mediamItem.getType()));

		UserManager.getInstance().loadAvatar(mediamItem.getTitle(),
				maker);
		// A new listener per bind captures this row's MediaItem, so a recycled view opens the
		// profile of the maker it now shows.
		maker.setOnClickListener(new ShopMakerClickListener(this, mediamItem));

		return convertView;
	}
}
