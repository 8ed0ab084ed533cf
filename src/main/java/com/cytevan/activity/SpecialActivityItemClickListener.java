/*
 * Opens SpecialTopicActivity for the tapped topic, passing its id as "Topic_id", and records a
 * "mainspecial" statistics event with that id. A position that gives no ShareItem does nothing.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.model.ShareItem;
import com.cytevan.util.StatisticsManager;

class SpecialActivityItemClickListener implements PLA_AdapterView.OnItemClickListener {
	
	final SpecialActivity activity;

	SpecialActivityItemClickListener(SpecialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		ShareItem item = (ShareItem) activity.topicList.getItemAtPosition(position);
		if (item != null) {
			intent.setClass(activity, SpecialTopicActivity.class);
			intent.putExtra("Topic_id", item.getId());

			activity.startActivity(intent);
			// The id is appended to an empty string because the tracker takes text.
			StatisticsManager.getInstance().trackEvent("mainspecial", "id", item.getId()+"");
		}
	}

	
}
