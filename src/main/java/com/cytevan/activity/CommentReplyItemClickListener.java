/*
 * Turns a tap on a comment row into a reply target. The input hint becomes the reply prefix plus
 * the row's getImageUrl() value, and replyCommentId is set for the next CommentSendThread send.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cytevan.model.CategoryTree;

class CommentReplyItemClickListener implements AdapterView.OnItemClickListener {
	final CommentActivity activity;

	CommentReplyItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		CategoryTree treeItem = (CategoryTree) activity.commentList
				.getItemAtPosition(position);
		// Null rows and rows without an id leave the hint and the current reply target unchanged.
		if (treeItem != null && treeItem.getId() != null) {
			activity.contentEdit
					.setHint(new StringBuilder()
							.append((String) activity.getResources().getText(
									R.string.CommentActivity_reply))
							.append(treeItem.getImageUrl()).toString());
			activity.replyCommentId = treeItem.getId();
		}
	}
}
