/*
 * Fills one list row from a community group item: its icon, its name, its topic count followed by
 * 话题, and an update badge whose look depends on the update count. The constructor gives the base
 * adapter the data list and the row layout, and convert binds the views of a single row from one
 * item.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.model.view_model.community.CommunityGroupBean;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class TopicCircleAdapter extends BaseRecyclerAdapter<CommunityGroupBean> {
	
	public TopicCircleAdapter(Context context, List<CommunityGroupBean> datas) {
		super(context, datas, R.layout.topic_circle_adapter_item);
	}
	
	@Override
	public void convert(View view, CommunityGroupBean data, int position) {
		((RoundedView)ViewHolder.get(view, R.id.iv_topic_circle_adapter_item)).setImageURL(data.getIcon());
		((TextView)ViewHolder.get(view, R.id.tv_topic_circle_adapter_text)).setText(data.getName());
		((TextView)ViewHolder.get(view, R.id.tv_topic_circle_adapter_subtext)).setText(data.getTopicCount()+"话题");
		TextView commentTextView= ((TextView)ViewHolder.get(view, R.id.tv_topic_circle_adapter_comment));
		// The badge has four states. A count of 0 hides it. A count under 100, which includes
		// negatives, shows the number on the small background. A count from 100 to 999 shows the
		// number on the wider background. A count of 1000 or more shows an ellipsis on the wider
		// background. For example, 250 shows "250" and 1200 shows "···". Every shown branch sets
		// VISIBLE again, so a view that was earlier set to GONE reappears.
		if (data.getUpdateCount()==0) {
			commentTextView.setVisibility(View.GONE);		
		} else if (data.getUpdateCount()<100) {
			commentTextView.setVisibility( View.VISIBLE);
			commentTextView.setBackgroundResource(R.drawable.icon_blue_comment);
			commentTextView.setText(String.valueOf(data.getUpdateCount()));		
		} else if (data.getUpdateCount()<1000) {
			commentTextView.setVisibility(View.VISIBLE);
			commentTextView.setBackgroundResource( R.drawable.icon_blue_comment_largh);
			commentTextView.setText(String.valueOf(data.getUpdateCount()));		
		} else {
			commentTextView.setVisibility(View.VISIBLE);
			commentTextView.setBackgroundResource( R.drawable.icon_blue_comment_largh);
			commentTextView.setText("···");	
		}
	}

}
