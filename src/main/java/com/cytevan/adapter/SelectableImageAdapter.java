/*
 * Shows the style icons from SearchFilterOptions with their names and tracks which are selected,
 * either several at once or one at a time. selections holds one flag per icon and is shared with
 * SelectableClickListener, which flips flags on tap. getView draws the selected or normal icon for
 * each flag.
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

import java.util.Vector;

public class SelectableImageAdapter extends BaseAdapter {
	private Context context;
	private int[] normalIcons = null;
	int[] selectedIcons = null;
	/**
	 * Starts empty, and the constructor fills it with one false flag per icon.
	 */
	Vector<Boolean> selections = new Vector<Boolean>();
	boolean multiSelect;
	/**
	 * -1 means nothing has been chosen yet in single-select mode.
	 */
	int selectedPosition = -1;

	public SelectableImageAdapter(Context context, boolean multiSelect) {
		this.context = context;
		this.multiSelect = multiSelect;
		this.normalIcons = SearchFilterOptions.sortStyleIcons;
		this.selectedIcons = SearchFilterOptions.sortStyleIconsSelected;
		for (int i = 0; i < normalIcons.length; i++) {
			selections.add(false);
		}
	}

	@Override
	public int getCount() {
		return normalIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position, and the icons and names are looked up by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imageshareadapter_item, null);
		}
		final ScaleImageView shareview = (ScaleImageView) ViewUtils.get(convertView, R.id.shareview);
		TextView textView = (TextView) ViewUtils.get(convertView, R.id.shareText);
		// searchStyleNames and sortStyleIconsSelected need at least as many entries as
		// sortStyleIcons.
		textView.setText(SearchFilterOptions.searchStyleNames[position]);
		shareview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (selections.elementAt(position)) {
			shareview.setImageResource(selectedIcons[position]);
		} else {
			shareview.setImageResource(SearchFilterOptions.sortStyleIcons[position]);
		}

		convertView.setOnClickListener(new SelectableClickListener(this, position, shareview));
		return convertView;
	}

	public Vector<Boolean> getSelections() {
		// Returns the live vector, so callers see later taps and can change it.
		return selections;
	}

}
