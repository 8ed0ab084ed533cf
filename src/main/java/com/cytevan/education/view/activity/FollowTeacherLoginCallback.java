/*
 * Runs after login succeeds and toggles the follow state of the lesson's teacher. It reads
 * is_friend from the shared model: if it is false it records a follow hit and posts a follow
 * request with FollowSuccessHandler, otherwise it records an unfollow hit and sends a delete
 * request with UnfollowSuccessHandler. Those handlers flip is_friend, so repeated clicks alternate
 * between the two requests.
 */
package com.cytevan.education.view.activity;

import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class FollowTeacherLoginCallback implements UserDataUtil.UserIsLoginInterface {
    final FollowTeacherClickListener clickListener;

    FollowTeacherLoginCallback(FollowTeacherClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void LoginSuccess() {
        // The model flag, not the button's selected state, decides which request is sent; both are
        // set together on each success.
        if (!clickListener.model.getTeacher().getUser().is_friend()) {// 没有关注
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LiveLessonActivity.PAGE_NAME).action("点击关注").pageParam(clickListener.activity.mLessonId).actionParam("is_follow", "关注").isOutpoint("0").build());
            UserApi.postUserFollowers(clickListener.activity.mActivity, clickListener.model.getTeacher().getUser().getUid(), new FollowSuccessHandler(this));
        } else {// 已关注
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LiveLessonActivity.PAGE_NAME).action("点击关注").pageParam(clickListener.activity.mLessonId).actionParam("is_follow", "取消关注").isOutpoint("0").build());
            UserApi.deleteUserFriends(clickListener.activity.mActivity, clickListener.model.getTeacher().getUser().getUid(), new UnfollowSuccessHandler(this));
        }
    }

}
