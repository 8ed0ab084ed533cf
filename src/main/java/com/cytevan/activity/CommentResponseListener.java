/*
 * Rebuilds CommentActivity's comment list from a Volley response, and when showToast is set it
 * also closes the activity with the updated model as its result. The type string picks the branch.
 * "share_id" clears and shows commentModel with a "share" adapter keyed by its share id. Any other
 * type uses commentListModel with a "topic" adapter keyed by the object id. Both models are always
 * handed to CommentParser.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.api.request.CommentParser;

import org.json.JSONObject;

class CommentResponseListener implements Response.Listener<JSONObject> {
	/**
	 * When true, the refresh is followed by a success toast, clearing the input, hiding progress
	 * and finishing with a result.
	 */
	private final boolean showToast;
	private final String type;
	final CommentActivity activity;

	CommentResponseListener(CommentActivity activity, String type, boolean showToast) {
		this.activity = activity;
		this.type = type;
		this.showToast = showToast;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (type.equals("share_id")) {
			// The list is cleared before parsing so that it holds only this response's comments.
			activity.commentModel.getComments().clear();
			CommentParser.getInstance().parseComments(type, response,
					activity.commentModel, activity.commentListModel);
			activity.commentAdapter = new CommentAdapter(activity, activity.commentModel.getComments(), activity.commentModel.getShareId(),
					"share", false);
		} else {
			activity.commentListModel.getComments().clear();
			CommentParser.getInstance().parseComments(type, response,
					activity.commentModel, activity.commentListModel);
			activity.commentAdapter = new CommentAdapter(activity, activity.commentListModel.getComments(),
					activity.commentModel.getObjectId(), "topic", false);
		}
		// A new adapter is built and set on every response rather than the previous one being
		// refreshed.
		activity.commentList.setAdapter(activity.commentAdapter);
		activity.commentAdapter.notifyDataSetChanged();
		if (showToast) {
			Toast.makeText(
					activity,
					(String) activity.getResources().getText(R.string.CommentActivity_send_success),
					Toast.LENGTH_SHORT).show();

			activity.contentEdit.setText("");
			activity.submitProgress.setVisibility(View.GONE);
			Intent intent = new Intent();
			if(type.equals("share_id")){
				// The caller reads the updated model under "result", and it is the same model the
				// type chose above.
				intent.putExtra("result", activity.commentModel);
			} else {
				intent.putExtra("result", activity.commentListModel);
			}
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
