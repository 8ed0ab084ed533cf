/*
 * Opens the item behind a tapped share icon, reading the type, share id and topic id tags that
 * NoticeCommentAdapter.getView stores on that icon.
 */
package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.PhotoActivity;
import com.cytevan.activity.R;
import com.cytevan.activity.SpecialTopicActivity;

class CommentShareClickListener implements View.OnClickListener {

	final NoticeCommentAdapter adapter;

	CommentShareClickListener(NoticeCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String type = (String) v.getTag(R.string.type);
		String shareid = (String) v.getTag(R.string.shareid);
		String topicid = (String) v.getTag(R.string.topicid);

		Intent intent = new Intent();
		// Only the exact type "photo" goes to PhotoActivity with the share id; any other type,
		// null included, opens SpecialTopicActivity with the topic id.
		if (type != null && type.equals("photo")) {
			intent.setClass(adapter.context, PhotoActivity.class);
			intent.putExtra("shareId", shareid);
		} else {
			intent.setClass(adapter.context, SpecialTopicActivity.class);
			intent.putExtra("Topic_id", topicid);
		}

		adapter.context.startActivity(intent);
	}
}
