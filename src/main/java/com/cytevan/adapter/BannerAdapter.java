/*
 * Feeds banner rows from a caller-supplied list of AppInfo, binding two text fields and one image
 * per row. Views are recycled through convertView, and each image load also passes this adapter
 * and the target view to a ScaledImageListener.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.AppInfo;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends BaseAdapter {

	Context context;

	private List<AppInfo> items = new ArrayList<AppInfo>();

	/** 构造函数 */
	public BannerAdapter(Context context, List<AppInfo> items2) {
		this.context = context;
		// The list is kept by reference, so the caller's later changes show after
		// notifyDataSetChanged; a null list gives a count of zero.
		this.items = items2;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public AppInfo getItemAt(int position) {
		// Positions at or past the end fall back to the first item, e.g. position 5 on a
		// three-item list returns item 0; on an empty list get(0) throws
		// IndexOutOfBoundsException.
		return position < items.size() ? items.get(position) : items.get(0);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.banneradapter_item, null);

		ScaleImageView image = (ScaleImageView) ViewUtils.findView(
				convertView, R.id.bannerimage);
		TextView title = (TextView) ViewUtils.findView(convertView, R.id.banner_title);
		TextView time = (TextView) ViewUtils.findView(convertView, R.id.banner_time);
		AppInfo appinfo = getItemAt(position);
		title.setText(appinfo.getEmail());
		time.setText(appinfo.getAddress());

		// The item's name value is used as the image URI.
		ImageLoader.getInstance().displayImage(appinfo.getName(), image,
				new ScaledImageListener(this, image));

		return convertView;
	}
}
