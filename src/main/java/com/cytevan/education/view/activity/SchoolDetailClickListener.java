/*
 * Handles taps on the school-detail link: it records the tap as an exit point with the lesson id,
 * then opens SchoolInfoDetailActivity for the lesson's school, reaching both through the binder.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class SchoolDetailClickListener implements View.OnClickListener {
    final LessonInfoBinder binder;

    SchoolDetailClickListener(LessonInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        EventStatisticsUtil.onUMEvent("clickToViewSchoolOnLessonDetailPage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LessonDetailActivity.PAGENAME).pageParam(binder.lesson.getId()).action("点击查看学校详情").isOutpoint("1").build());
        SchoolInfoDetailActivity.goActivity(binder.activity, binder.lesson.getSchool().getId());
    }
}
