package com.cytevan.activity;

import android.widget.ImageView;

import com.android.volley.Response;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.api.request.TopicJsonParser;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.UserManager;

import org.json.JSONObject;

/**
 * Fills the topic header, counters, comment list and share setup from the first parsed topic.
 */
class SpecialTopicLoadListener implements Response.Listener<JSONObject> {
	final SpecialTopicActivity activity;

	SpecialTopicLoadListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.listView.stopRefresh();
		// Cleared first so that a refresh replaces the topics instead of appending to them.
		activity.topics.clear();

		activity.topics.addAll(TopicJsonParser.getInstance().parseTopicDetail(response));
		// Reset so that an empty response leaves topicModel null. The views then keep their
		// previous contents.
		activity.topicModel = null;
		if (activity.topics.size() != 0) {
			activity.topicModel = activity.topics.get(0);
			if (activity.topicModel != null) {
				if (activity.topicModel.isPhotoBack()) {
					activity.photoBackView.setBackVisible(true);
				}
				if (activity.topicModel.getPhotoBack() != null) {
					activity.showPhotoBack(activity.topicModel.getPhotoBack());
				}
				// Appending "" turns each value into a String; a null value shows as the text
				// "null".
				activity.titleView.setText(activity.topicModel.getTitle()+"");
				activity.nameView.setText(activity.topicModel.getName()+"");
				activity.timeView.setText(activity.topicModel.getTime()+"");

				// The buffer is emptied and refilled in place, not replaced.
				activity.contentBuffer.delete(0, activity.contentBuffer.toString().length());
				activity.contentBuffer.append(activity.topicModel.getCollectCount());

				activity.commentBuffer.delete(0, activity.commentBuffer.toString().length());
				activity.commentBuffer.append(activity.topicModel.getShareCount());

				activity.identityView.setText(UserManager.getInstance().getRoleTitle(activity.topicModel.getIdentity()));
				activity.bottomShareView.setText("分享" + "(" + activity.topicModel.getShareCount() + ")");
				activity.bottomCollectView.setText("收藏" + "(" + activity.topicModel.getCollectCount() + ")");
				activity.bottomTalkView.setText("评论" + "(" + activity.topicModel.getCommentCount() + ")");
				activity.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				UserManager.getInstance().loadAvatar(activity.topicModel.getAvatar(), activity.avatarView);

				// The adapter is set only when there are comments, so an empty list leaves any
				// earlier adapter in place.
				if (activity.topicModel.getComments().size() != 0) {
					activity.commentAdapter = new CommentAdapter(activity, activity.topicModel.getComments(), activity.topicModel.getId(), "topic", true);
					activity.listView.setListAdapter(activity.commentAdapter);
					activity.commentAdapter.notifyDataSetChanged();
				}
				if (activity.topicModel.getImages().size() != 0) {
					// Sharing is set up only when the topic has an image, using the first one.
					ShareHelper.getInstance().share(activity, activity.topicId, (String) activity.topicModel.getImages().get(0), activity.topicModel.getTitle(), 102, null);
				}
			}
		}
	}
}
