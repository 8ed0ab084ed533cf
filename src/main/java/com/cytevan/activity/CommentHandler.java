/*
 * Acts on the outcome that CommentSendThread posts, running on the looper of the thread that built
 * this handler. Code 0 means the comment was added and reloads the comments through
 * requestComments with true. Code 1 shows the send-failure toast and hides the progress indicator.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CommentHandler extends Handler {
	final CommentActivity activity;

	CommentHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.requestComments(activity.objectIdKey, activity.objectId, true);
			break;

		case 1:
			Toast.makeText(activity, (String) activity.getResources().getText(R.string.CommentActivity_send_fail), Toast.LENGTH_SHORT).show();
			activity.submitProgress.setVisibility(View.GONE);
			break;
		}
	}
}
