/*
 * Shows one set of search filter choices picked by a type code: 20, 21 or 22 select the shape,
 * style or color arrays of SearchFilterOptions. Each row shows an icon, an example image and a
 * name from parallel arrays indexed by position, while getItem returns a label that may come from
 * a different name array than the one shown.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.SearchFilterOptions;
import com.cytevan.util.ViewUtils;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Any type other than 20, 21 or 22 gives zero rows and an empty label.
	 */
	private int type = 0;

	public SearchAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {

		// The row count comes from the icons array, so the other arrays for the same type must be
		// at least as long, e.g. five shape icons require at least five entries in each shape
		// array.
		switch (type) {
		case 20:
			return SearchFilterOptions.searchShapeIcons.length;
		case 21:
			return SearchFilterOptions.searchStyleIcons.length;
		case 22:
			return SearchFilterOptions.searchColorIcons.length;

		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 获取报例标签 */
	public String getLabel(int position) {
		String drop = "";
		switch (type) {
		case 20:
			// For types 20 and 21 the label comes from the NamesAlt arrays, while getView shows
			// the plain Names arrays; type 22 uses the color names for both.
			drop = SearchFilterOptions.searchShapeNamesAlt[position];
			break;
		case 21:
			drop = SearchFilterOptions.searchStyleNamesAlt[position];
			break;
		case 22:
			drop = SearchFilterOptions.searchColorNames[position];
			break;
		}

		return drop;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.searchadapter_item, null);

		}

		ScaleImageView icon = (ScaleImageView) ViewUtils.findView(convertView,
				R.id.sear_icon);
		ScaleImageView example = (ScaleImageView) ViewUtils.findView(
				convertView, R.id.example_image);
		// This local TextView named context shadows the Context field for the rest of the method,
		// so any later use of the Context needs this.context.
		TextView context = (TextView) ViewUtils.findView(convertView, R.id.context);

		switch (type) {
		case 20:

			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setImageResource(SearchFilterOptions.searchShapeIcons[position]);
			example.setScaleType(ImageView.ScaleType.FIT_CENTER);
			example.setImageResource(SearchFilterOptions.searchShapeIconsAlt[position]);
			context.setText(SearchFilterOptions.searchShapeNames[position]);
			break;
		case 21:

			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setImageResource(SearchFilterOptions.searchStyleIcons[position]);
			example.setScaleType(ImageView.ScaleType.FIT_CENTER);
			example.setImageResource(SearchFilterOptions.searchStyleIconsAlt[position]);
			context.setText(SearchFilterOptions.searchStyleNames[position]);
			break;
		case 22:

			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setImageResource(SearchFilterOptions.searchColorIcons[position]);
			example.setScaleType(ImageView.ScaleType.FIT_CENTER);
			example.setImageResource(SearchFilterOptions.searchColorIconsAlt[position]);
			context.setText(SearchFilterOptions.searchColorNames[position]);
			break;
		}
		return convertView;
	}

}
