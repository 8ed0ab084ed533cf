/*
 * Sends a comment off the main thread, then posts the outcome to activity.handler. Message 0 means
 * success and 1 means failure, and CommentHandler turns these into a reload or an error toast.
 */
package com.cytevan.activity;

import android.os.Message;

import com.cytevan.api.request.CommentApi;

class CommentSendThread extends Thread {
	private final String content;
	final CommentActivity activity;

	CommentSendThread(CommentActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message message = Message.obtain();
		if (CommentApi.getInstance().addComment(activity.objType, activity.objectId, activity.replyCommentId, content)) {
			message.what = 0;
		} else {
			message.what = 1;
		}
		activity.handler.sendMessage(message);
	}
}
