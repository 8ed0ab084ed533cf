/*
 * Second entry of the more menu in OtherUserActivity. It asks for confirmation with action code 1
 * on the activity held by the creating listener.
 */
package com.cytevan.activity;

import com.cytevan.util.DialogHelper;

class OtherUserDeletePhotoAction implements DialogHelper.DeletePhotoAction {
    final OtherUserMoreClickListener activity;

    OtherUserDeletePhotoAction(OtherUserMoreClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondItem() {
        DialogHelper.getInstance().showConfirm(this.activity.activity, 1, "删除用户图片", "确认", "取消");
    }
}
