/*
 * Builds the settings list from MJLApplication's topics list of Contact entries. A row with a
 * non-empty name shows the setting_Re layout with its title and icon, while a row with a null or
 * empty name shows only setting_Re2. The entry whose phone value is "check_update" also shows the
 * version name from ApiClient.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.Contact;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {

	private Context context;

	private List<Contact> settings = new ArrayList<Contact>();

	/** 构造函数 */
	public SettingAdapter(Context context) {
		this.context = context;
		// The application's list is shared by reference; a null list gives zero rows.
		this.settings = MJLApplication.getInstance().topics;
	}

	@Override
	public int getCount() {
		return settings != null ? settings.size() : 0;
	}

	public Contact getSetting(int position) {
		// Positions at or past the end return the first entry.
		return position < settings.size() ? settings.get(position) : settings
				.get(0);
	}

	@Override
	public Object getItem(int position) {
		return getSetting(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.settingadapter_item, null);
		}
		ImageView image = (ImageView) ViewUtils.findView(convertView,
				R.id.icon_image);
		TextView title = (TextView) ViewUtils.findView(convertView, R.id.title);
		RelativeLayout setting_Re = (RelativeLayout) ViewUtils.findView(
				convertView, R.id.setting_Re);
		RelativeLayout setting_Re2 = (RelativeLayout) ViewUtils.findView(
				convertView, R.id.setting_Re2);
		Contact setting = getSetting(position);
		// Both layouts get their visibility set on each bind, so a recycled row switches between
		// the two kinds correctly; title and icon are left untouched while hidden.
		if (setting.getName() != null && !setting.getName().equals("")) {
			setting_Re.setVisibility(View.VISIBLE);
			setting_Re2.setVisibility(View.GONE);
			if (setting.getPhone().equals("check_update")) {				
				title.setText(setting.getName() + "（版本号 "
						+ ApiClient.getVersionName() + "）");
			} else
				title.setText(setting.getName());
			// The zip code value is used as the icon's image URI.
			ImageLoader.getInstance().displayImage(setting.getZipCode(), image);
		} else {
			setting_Re.setVisibility(View.GONE);
			setting_Re2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
