/*
 * Opens the more menu of OtherUserActivity with three entries. Each entry is wired to an action
 * object that asks for confirmation with code 0, 1 or 2, in menu order.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.util.DialogHelper;

class OtherUserMoreClickListener implements View.OnClickListener {
    final OtherUserActivity activity;

    OtherUserMoreClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // New action objects are built on each click, and each one holds this listener so it can
        // reach the activity.
        DialogHelper.getInstance().showMenu(this.activity, "编辑", "黑名单", new OtherUserBlacklistAction(this), "删除用户图片", new OtherUserDeletePhotoAction(this), "删除所有评论", new OtherUserDeleteCommentAction(this));
    }
}
