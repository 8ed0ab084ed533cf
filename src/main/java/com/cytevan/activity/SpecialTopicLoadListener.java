/*
 * Applies a loaded topic-detail response to SpecialTopicActivity. It stops the refresh and
 * replaces topics with the parsed list. It then takes the first topic as current and copies its
 * fields into the header views, the counters and the bottom bar. Comments, when there are any, get
 * a new CommentAdapter on img_txt_list. A first image sets up sharing through ShareHelper.
 */
package com.cytevan.activity;

import android.widget.ImageView;

import com.android.volley.Response;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.api.request.TopicJsonParser;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.UserManager;

import org.json.JSONObject;

class SpecialTopicLoadListener implements Response.Listener<JSONObject> {
	final SpecialTopicActivity activity;

	SpecialTopicLoadListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.img_txt_list.stopRefresh();
		// topics is cleared and then refilled so that it holds only this response's topics;
		// SpecialTopicCommentCallback reads its first entry.
		activity.topics.clear();

		activity.topics.addAll(TopicJsonParser.getInstance().parseTopicDetail(response));
		// Reset so that an empty response leaves topic null. The views then keep their
		// previous contents.
		activity.topic = null;
		if (activity.topics.size() != 0) {
			activity.topic = activity.topics.get(0);
			if (activity.topic != null) {
				// The collect box is only ever checked here and never unchecked, so a topic that
				// is not collected keeps the box's earlier state.
				if (activity.topic.getCollected()) {
					activity.shoucang.setChecked(true);
				}
				if (activity.topic.getContent() != null) {
					activity.loadData(activity.topic.getContent());
				}
				// Adding "" converts each value to a String for setText; a null value shows as the
				// text "null".
				activity.tv_topictitle.setText(activity.topic.getTitle()+"");
				activity.name.setText(activity.topic.getName()+"");
				activity.time.setText(activity.topic.getTime()+"");

				// sb and sb2 are reused: each is emptied before the new count goes in. For
				// example, "12" becomes "15" rather than "1215".
				activity.sb.delete(0, activity.sb.toString().length());
				activity.sb.append(activity.topic.getCollectCount());

				activity.sb2.delete(0, activity.sb2.toString().length());
				activity.sb2.append(activity.topic.getShareCount());

				activity.tv_user_identity.setText(UserManager.getInstance().getRoleTitle(activity.topic.getIdentity()));
				activity.bottomshard.setText("分享" + "(" + activity.topic.getShareCount() + ")");
				activity.bottomcollect.setText("收藏" + "(" + activity.topic.getCollectCount() + ")");
				activity.bottomtalk.setText("评论" + "(" + activity.topic.getCommentCount() + ")");
				activity.avadar.setScaleType(ImageView.ScaleType.FIT_XY);
				UserManager.getInstance().loadAvatar(activity.topic.getAvatar(), activity.avadar);

				// With no comments, the list keeps whatever adapter it had before.
				if (activity.topic.getComments().size() != 0) {
					activity.tca = new CommentAdapter(activity, activity.topic.getComments(), activity.topic.getId(), "topic", true);
					activity.img_txt_list.setAdapter(activity.tca);
					activity.tca.notifyDataSetChanged();
				}
				if (activity.topic.getImages().size() != 0) {
					// Passes Topic_id, the first image and the title, along with 102, the same
					// number SpecialTopicCommentCallback uses as its request code.
					ShareHelper.getInstance().share(activity, activity.Topic_id, activity.topic.getImages().get(0), activity.topic.getTitle(), 102, null);
				}
			}
		}
	}
}
