/*
 * Lists a user's medals as square images with titles, each opening a web detail page when tapped.
 * getView sizes every image to half the screen width and picks one of two image URLs per medal.
 * MedalClickListener reads the userId given here to build the page address.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.model.ItemDetail;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.ViewUtils;

import java.util.List;

public class MedalAdapter extends BaseAdapter {
	Context context;
	private List<ItemDetail> medals;
	String userId;

	/**
	 * 勋章集合
	 * 
	 * @param context
	 * @param userId
	 * @param medals
	 */
	public MedalAdapter(Context context, String userId, List<ItemDetail> medals) {
		this.context = context;
		this.medals = medals;
		inflater = LayoutInflater.from(this.context);
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return this.medals != null ? this.medals.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.getMedal(position);
	}

	public ItemDetail getMedal(int position) {
		// An out-of-range position falls back to the first medal, but an empty list still throws.
		return position < this.medals.size() ? medals.get(position) : this.medals.get(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not selectable as list items, so taps reach MedalClickListener through the
		// image instead.
		return false;
	}

	/**
	 * Set once in the constructor from the context and reused for every row.
	 */
	private LayoutInflater inflater;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.medaladapter_item, null);
		}
		ScaleImageView medalImage = (ScaleImageView) ViewUtils.get(convertView, R.id.medalimage);
		TextView medalTitle = (TextView) ViewUtils.get(convertView, R.id.medaltitle);

		final ItemDetail medal = this.getMedal(position);

		medalImage.setOriginalHeight(MJLApplication.getInstance().screenWidth / 2);
		medalImage.setOriginalWidth(MJLApplication.getInstance().screenWidth / 2);
		// A getSales value of exactly 1 shows the getUnit URL, and any other value shows the
		// getStatus URL.
		if (medal.getSales() == 1) {
			ImageLoader.getInstance().displayImage(medal.getUnit(), medalImage);
		} else {
			ImageLoader.getInstance().displayImage(medal.getStatus(), medalImage);
		}
		medalImage.setOnClickListener(new MedalClickListener(this, medal));

		// Appending "" turns a null name into the text "null" instead of passing null.
		medalTitle.setText(medal.getName() + "");

		return convertView;
	}

}
