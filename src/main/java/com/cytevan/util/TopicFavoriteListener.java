/*
 * Toggles the collected state of a topic once the user is logged in, and updates its count label
 * and flip view right away. An uncollected topic is liked through LikeApi with topic_id and its
 * id, the update callback fires and the count rises by one; a collected topic is unliked and the
 * count drops by one, with no callback.
 */
package com.cytevan.util;

import android.content.Intent;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.api.request.LikeApi;
import com.cytevan.model.TopicModel;
import com.cytevan.ui.base.FlipImageView;

class TopicFavoriteListener implements UserManager.LoginCallback {
	private final CollectManager manager;
	private final FlipImageView flipView;
	private final TextView countView;

	private final TopicModel topic;
	private final CollectManager.UpdateCallback callback;

	TopicFavoriteListener(CollectManager manager, TopicModel topic, CollectManager.UpdateCallback callback,
			TextView count, FlipImageView flipView) {
		this.manager = manager;
		this.topic = topic;
		this.callback = callback;
		this.countView = count;
		this.flipView = flipView;
	}

	@Override
	public void onLoggedIn() {
		StringBuffer countBuffer = new StringBuffer();
		Intent intent = new Intent();
		// Nothing runs, not even the request code assignment, when topic is null.
		if (topic != null) {
			MJLApplication.getInstance().shareRequestCode = 1003;
			MJLApplication.getInstance().loginRequestCode = 1003;

			if (!topic.getCollected()) {

				LikeApi.getInstance().like("topic_id", topic.getTopicId());
				callback.onUpdate();
				countBuffer.delete(0, countBuffer.toString().length());
				countBuffer.append(topic.getCollectCount() + 1 + "");
				topic.setCollectCount(topic.getCollectCount() + 1);
				countView.setText("收藏(" + countBuffer.toString() + ")");
			} else {
				LikeApi.getInstance().unlike("topic_id", topic.getTopicId());
				countBuffer.delete(0, countBuffer.toString().length());
				// Example: a count of 3 shows 收藏(2) and stores 2.
				countBuffer.append(topic.getCollectCount() - 1 + "");
				topic.setCollectCount(topic.getCollectCount() - 1);
				countView.setText("收藏(" + countBuffer.toString() + ")");
			}
			// Flips the flag after the API call and count change, so repeated calls alternate
			// between like and unlike.
			topic.setCollected(!topic.getCollected());
			flipView.flip();
		}

	}
}
