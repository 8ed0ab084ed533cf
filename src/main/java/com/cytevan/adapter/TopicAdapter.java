/*
 * ListView adapter for SelectableItem rows, where each row is either a picture or a line of text.
 * Selected items treat their text as an image URI and load it into a ScaleImageView through
 * TopicImageListener. Other items show the text and hide the image. Every row reports itself
 * disabled, so list item clicks have no effect.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.model.SelectableItem;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicAdapter extends BaseAdapter{
	Context context;
    private List<SelectableItem> items;
    private LayoutInflater inflater ;
    
	public TopicAdapter(Context context,List<SelectableItem> items,MJLApplication application) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the SelectableItem itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;//每一项不可点击
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = inflater.inflate(R.layout.topicadapter_item, null);
		
		ScaleImageView imageView = (ScaleImageView) ViewUtils.findView(convertView, R.id.img);
		TextView textView = (TextView) ViewUtils.findView(convertView, R.id.txt);
		SelectableItem item = items.get(position);
		
		// Both views have their visibility set on every call because a recycled row may have last
		// shown the other kind of item.
		if(item.getSelected()){
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(item.getText(), imageView,
					new TopicImageListener(this, imageView));
		}else{
			textView.setText(item.getText());
			textView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
