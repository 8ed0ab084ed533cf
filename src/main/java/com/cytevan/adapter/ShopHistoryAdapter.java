/*
 * Shows the names of up to ten GoodsInfo history entries, one text row each. A null list from the
 * constructor or setHistories is replaced by an empty one, so the adapter never holds null.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.GoodsInfo;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopHistoryAdapter extends BaseAdapter {

	private Context context;

	private List<GoodsInfo> histories;

	/** 构造函数 */
	public ShopHistoryAdapter(Context context, List<GoodsInfo> histories) {
		this.context = context;
		if (histories != null)
			this.histories = histories;
		else
			this.histories = new ArrayList<GoodsInfo>();
	}
	
	/**
	 * Like the constructor, this turns null into an empty list; it does not notify the view
	 * itself.
	 */
	public void setHistories(List<GoodsInfo> histories) {
		if (histories != null)
			this.histories = histories;
		else
			this.histories = new ArrayList<GoodsInfo>();
	}

	@Override
	public int getCount() {
		// Caps the count at ten: size 7 gives 7, size 10 gives 10, size 25 gives 10, so entries
		// past index 9 never show.
		return histories != null ? (histories.size()<11?histories.size():10) : 0;
	}

	public GoodsInfo getHistory(int position) {
		return histories.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getHistory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shophistoryadapter_item, null);
		}

		TextView shophis_title = (TextView) ViewUtils.findView(convertView, R.id.title);
		GoodsInfo history = histories.get(position);
		// Appending "" turns a null name into the text "null" rather than passing null to setText.
		shophis_title.setText(history.getName() + "");

		return convertView;
	}

}
