/*
 * Applies a successful comment deletion on the page: it removes the comment or reply from the
 * activity's list, lowers the course's comment count, updates the count in the header and the
 * adapter, and sets the activity result to OK. Which item to remove and how much to subtract come
 * from the CommentActionLoginCallback that started the deletion.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import com.google.gson.JsonElement;
import com.cytevan.community.R;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.List;

class DeleteCommentResponseHandler extends SimpleCallbackResponseHandler {
    final CommentActionLoginCallback callback;

    DeleteCommentResponseHandler(CommentActionLoginCallback commentActionLoginCallback) {
        this.callback = commentActionLoginCallback;
    }

    @Override
    public void onJsonDataSuccess(JsonElement data) {
        List<CommentModel> list = this.callback.listener.activity.mCommentList;
        if (list == null) {
            return;
        }
        // subPosition -1 means a top-level comment, whose replies go with it, so the count drops
        // by the number of replies plus one; a comment with 3 replies lowers 20 to 16.
        if (this.callback.subPosition == -1) {
            // The indices were captured at click time. If the list has changed since, the bounds
            // checks skip the removal, but the count is still lowered.
            if (this.callback.position < list.size()) {
                this.callback.listener.activity.mCommentList.remove(this.callback.position);
            }
            this.callback.listener.activity.courseModel.setComment_count((this.callback.listener.activity.courseModel.getComment_count() - this.callback.comment.getSub_comments().size()) - 1);
        } else {
            if (this.callback.position < list.size() && this.callback.subPosition < this.callback.listener.activity.mCommentList.get(this.callback.position).getSub_comments().size()) {
                this.callback.listener.activity.mCommentList.get(this.callback.position).getSub_comments().remove(this.callback.subPosition);
            }
            this.callback.listener.activity.courseModel.setComment_count(this.callback.listener.activity.courseModel.getComment_count() - 1);
        }
        this.callback.listener.activity.courseHeadView.tvCommentCount.setText(XResourcesUtil.getString(R.string.coursesdetail_comment) + " " + this.callback.listener.activity.courseModel.getComment_count());
        if (this.callback.listener.activity.mTopicCommentsAdapter != null) {
            this.callback.listener.activity.mTopicCommentsAdapter.notifyDataSetChanged();
        }
        // The caller receives RESULT_OK, the same result that posting a comment sets.
        this.callback.listener.activity.setResult(Activity.RESULT_OK);
    }
}
