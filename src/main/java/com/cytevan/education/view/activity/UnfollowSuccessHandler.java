/*
 * Handles a successful unfollow request by clearing the teacher user's friend flag in the shared
 * model, resetting the follow button to its plain, unselected label and showing a toast. It
 * reaches the model and button through the callback, listener and activity chain.
 */
package com.cytevan.education.view.activity;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;

class UnfollowSuccessHandler extends SimpleCallbackResponseHandler {
    final FollowTeacherLoginCallback loginCallback;

    UnfollowSuccessHandler(FollowTeacherLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onJsonDataSuccess(JsonElement resultData) {
        // Clearing the flag makes the next follow click send a follow request again.
        loginCallback.clickListener.model.getTeacher().getUser().setIs_friend(false);
        loginCallback.clickListener.activity.tvFollow.setText("关注");
        loginCallback.clickListener.activity.tvFollow.setSelected(false);
        XLogUtil.log().i("cancel follow success~");
        XToastUtil.showToast("已取消关注");
    }
}
