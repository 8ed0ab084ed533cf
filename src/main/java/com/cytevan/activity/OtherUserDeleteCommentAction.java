/*
 * Third entry of the more menu in OtherUserActivity. It asks for confirmation with action code 2
 * on the activity held by the creating listener.
 */
package com.cytevan.activity;

import com.cytevan.util.DialogHelper;

class OtherUserDeleteCommentAction implements DialogHelper.DeleteCommentAction {
    final OtherUserMoreClickListener activity;

    OtherUserDeleteCommentAction(OtherUserMoreClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onThirdItem() {
        DialogHelper.getInstance().showConfirm(this.activity.activity, 2, "删除用户评论", "确认", "取消");
    }
}
