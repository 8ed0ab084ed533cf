/*
 * First entry of the more menu in OtherUserActivity. It opens a confirm dialog with action code 0
 * on the activity held by the listener.
 */
package com.cytevan.activity;

import com.cytevan.util.DialogHelper;

class OtherUserBlacklistAction implements DialogHelper.BlacklistAction {
    final OtherUserMoreClickListener activity;

    OtherUserBlacklistAction(OtherUserMoreClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstItem() {
        DialogHelper.getInstance().showConfirm(this.activity.activity, 0, "黑名单", "确认", "取消");
    }
}
