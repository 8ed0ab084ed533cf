/*
 * Last step of comment deletion: when the confirmation's submit option fires, it sends a delete
 * event with the comment and positions held by its parent DeleteDialogCallback.
 */
package com.cytevan.core.business_center.adapters;

import com.cytevan.core.support.utils.XAlertDialogUtil;

class DeleteConfirmCallback implements XAlertDialogUtil.Callback {

    DeleteDialogCallback parent;

    DeleteConfirmCallback(DeleteDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void getCallback() {
        // Nothing happens if no listener is set on the adapter.
        if (parent.adapter.mOnTopicCommentClick != null)
            parent.adapter.mOnTopicCommentClick.onClick(CommentsAdapter.CommentType.delete,
                    parent.comment,
                    parent.position,
                    parent.subPosition);
    }
}
