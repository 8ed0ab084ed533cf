/*
 * Handles taps on the toolbar share icon. When the lesson carries a share entity, it logs the tap
 * with the activity's lessonId and opens the share window. Without a share entity the tap does
 * nothing.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class ShareClickListener implements View.OnClickListener {
    final LessonInfoBinder binder;

    ShareClickListener(LessonInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.lesson.getSns_share_entity() != null) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LessonDetailActivity.PAGENAME).pageParam(binder.activity.lessonId).action("点击分享").build());
            ShareUtil.getInstance().openShareWindow(binder.activity.mActivity, binder.lesson.getSns_share_entity());
        }
    }
}
