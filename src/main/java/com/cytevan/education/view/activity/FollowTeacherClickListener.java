/*
 * Click listener for the follow button, which asks UserDataUtil to run the action only for a
 * logged-in user and hands over a FollowTeacherLoginCallback holding this listener, so the
 * callback can reach the activity and lesson model.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.utils.UserDataUtil;

class FollowTeacherClickListener implements View.OnClickListener {
    final LiveLessonActivity activity;
    final LiveLessonModel model;

    FollowTeacherClickListener(LiveLessonActivity activity, LiveLessonModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        UserDataUtil.getInstance().onLoginIsSuccessClick(activity.mActivity, new FollowTeacherLoginCallback(this));
    }
}
