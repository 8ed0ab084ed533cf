/*
 * Handles a successful follow request by marking the teacher's user as a friend in the model
 * shared with the click listener, then switching the follow button to its followed, selected state
 * and showing a toast. It reaches the model and button through the callback, listener and activity
 * chain.
 */
package com.cytevan.education.view.activity;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;

class FollowSuccessHandler extends SimpleCallbackResponseHandler {
    final FollowTeacherLoginCallback loginCallback;

    FollowSuccessHandler(FollowTeacherLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onJsonDataSuccess(JsonElement resultData) {
        // Updating the model lets the next click on the follow button send an unfollow request
        // instead.
        loginCallback.clickListener.model.getTeacher().getUser().setIs_friend(true);
        loginCallback.clickListener.activity.tvFollow.setText("已关注");
        loginCallback.clickListener.activity.tvFollow.setSelected(true);
        XLogUtil.log().i("follow success~");
        XToastUtil.showToast("关注成功");
    }
}
