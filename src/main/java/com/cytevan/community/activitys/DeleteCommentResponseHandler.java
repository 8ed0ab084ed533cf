package com.cytevan.community.activitys;

import android.app.Activity;
import com.google.gson.JsonElement;
import com.cytevan.community.R;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.List;

/**
 * Applies a successful delete. subPosition -1 means a top-level comment: it is removed, and the
 * count drops by one plus its replies, e.g. 3 replies take 10 to 6. Otherwise one reply is removed
 * and the count drops by 1. The count changes even when the index is out of range.
 */
class DeleteCommentResponseHandler extends SimpleCallbackResponseHandler {
    final CommentActionLoginCallback outer;

    DeleteCommentResponseHandler(CommentActionLoginCallback commentActionLoginCallback) {
        this.outer = commentActionLoginCallback;
    }

    @Override
    public void onJsonDataSuccess(JsonElement data) {
        List<CommentModel> list = this.outer.listener.activity.mCommentList;
        if (list == null) {
            return;
        }
        if (this.outer.subPosition == -1) {
            if (this.outer.position < list.size()) {
                this.outer.listener.activity.mCommentList.remove(this.outer.position);
            }
            this.outer.listener.activity.courseModel.setComment_count((this.outer.listener.activity.courseModel.getComment_count() - this.outer.comment.getSub_comments().size()) - 1);
        } else {
            if (this.outer.position < list.size() && this.outer.subPosition < this.outer.listener.activity.mCommentList.get(this.outer.position).getSub_comments().size()) {
                this.outer.listener.activity.mCommentList.get(this.outer.position).getSub_comments().remove(this.outer.subPosition);
            }
            this.outer.listener.activity.courseModel.setComment_count(this.outer.listener.activity.courseModel.getComment_count() - 1);
        }
        this.outer.listener.activity.courseHeadView.tvCommentCount.setText(XResourcesUtil.getString(R.string.coursesdetail_comment) + " " + this.outer.listener.activity.courseModel.getComment_count());
        if (this.outer.listener.activity.mTopicCommentsAdapter != null) {
            this.outer.listener.activity.mTopicCommentsAdapter.notifyDataSetChanged();
        }
        // RESULT_OK tells the caller the comments changed.
        this.outer.listener.activity.setResult(Activity.RESULT_OK);
    }
}
