/*
 * Feeds a cover-flow gallery four fixed entries, each an icon with a Chinese title. style picks
 * which of two parallel icon arrays is used. getCoverFlowItem2 inflates or reuses a card, decodes
 * the chosen icon and sets the title at the same index.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.ui.base.CoverFlowAdapter;
import com.cytevan.ui.base.FancyCoverFlow;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.ViewUtils;

/**
 * 梦幻画廊适配器
 * 
 */
public class HobbyCoverFlowAdapter extends CoverFlowAdapter {
	private Context context;
	/**
	 * 0 selects iconResIds, and any other value selects altIconResIds.
	 */
	private int style = 0;
	private int[] iconResIds = { R.drawable.hobby_dianzhang, R.drawable.hobby_meijiashi, R.drawable.hobby_xuetu, R.drawable.hobby_aihaozhe };
	
	private int[] altIconResIds = { R.drawable.hobby_dianzhang2, R.drawable.hobby_meijiashi2, R.drawable.hobby_xuetu2, R.drawable.hobby_aihaozhe2 };

	/**
	 * Must keep the same order and length as both icon arrays, since all three are indexed by one
	 * position.
	 */
	private String[] titles = { "美甲店店主", "美甲师", "美甲学徒", "美甲爱好者" };

	public Object getItem(int position) {
		return getIconResId(position);
	}

	public HobbyCoverFlowAdapter(Context context, int style) {
		this.context = context;
		this.style = style;
	}

	public int getCount() {
		// The count comes from iconResIds alone, so altIconResIds and titles need at least as many
		// entries.
		return iconResIds.length;
	}

	public Integer getIconResId(int position) {
		return style == 0 ? iconResIds[position] : altIconResIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowItem2(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fancycoverflowsampleadapter_item, null);
			// The 150 by 300 dp size is set only when a card is first inflated, and reused cards
			// keep it.
			convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(CookieStore.dipToPx(context, 150.0F), CookieStore.dipToPx(context, 300.0F)));
		}
		ImageView imge = (ImageView) ViewUtils.get(convertView, R.id.hobby_image);
		TextView text = (TextView) ViewUtils.get(convertView, R.id.hobby_text);
		imge.setImageBitmap(ImageUtils.decodeResource(getIconResId(position)));
		text.setText(titles[position]);
		return convertView;
	}

}
