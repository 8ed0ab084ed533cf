/*
 * Middle step of comment deletion: runs when the delete option of the adapter's delete-or-reply
 * dialog is chosen and asks the user to confirm. It keeps the adapter, comment and positions in
 * package-visible fields so DeleteConfirmCallback, attached to the submit option, can report them.
 */
package com.cytevan.core.business_center.adapters;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

class DeleteDialogCallback implements XAlertDialogUtil.Callback {

    CommentsAdapter adapter;
    CommentModel comment;
    int position;
    int subPosition;

    DeleteDialogCallback(CommentsAdapter adapter, CommentModel comment, int position, int subPosition) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void getCallback() {
        // Cancel gets no callback, so only the submit option leads on to DeleteConfirmCallback and
        // the delete event.
        XAlertDialogUtil.myAlertDialog(adapter.mContext, "您确定要删除评论吗？",
                XResourcesUtil.getString(R.string.dialog_cancel), null,
                XResourcesUtil.getString(R.string.dialog_submit), new DeleteConfirmCallback(this));
    }
}
