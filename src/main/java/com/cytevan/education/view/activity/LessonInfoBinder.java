/*
 * Fills the detail screen's views from one lesson when run as an Action1, using the lesson given
 * to the constructor rather than the emitted value. It sets the text fields and hands content
 * images, teachers and school images to the activity. It also wires the sign-up, consult, school
 * and share listeners, each of which holds this binder to reach the lesson and the activity.
 */
package com.cytevan.education.view.activity;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.utils.MathUtil;

import rx.functions.Action1;

class LessonInfoBinder implements Action1<LessonModel> {
    final LessonModel lesson;
    final LessonDetailActivity activity;

    LessonInfoBinder(LessonDetailActivity activity, LessonModel lesson) {
        this.activity = activity;
        this.lesson = lesson;
    }


    /**
     * The description joins period summary and course time as "A, B", and tuition gets a yen sign
     * prefix. Coupons are set up last, once the other sections are bound.
     */
    @Override
    public void call(LessonModel lessonModel) {
        activity.tvTitle.setText(lesson.getTitle());
        LocationModel locationModel = lesson.getSchool().getLocation();
        activity.tvDesc.setText(String.format("%s, %s", lesson.getPeriod_summary(), lesson.getCourse_time()));
        activity.tvTuition.setText("¥" + MathUtil.doubleRoundDownString(lesson.getTuition(),2));
        activity.tvCourseTarget.setText(lesson.getTarget());
        activity.tvObjective.setText(lesson.getObjective());
        activity.tvLessonContent.setText(lesson.getContent_text());
        activity.initContentImages(lesson);
        activity.initTeacherSummaryLayout(lesson.getTeachers());
        activity.initSchoolImages(lesson.getSchool().getImages());

        activity.tvDetailSchoolName.setText(lesson.getSchool().getName());
        activity.tvDetailSchoolAddress.setText(locationModel.getCityAndDistrictAndDetail());

        activity.lytWechatConsult.setSeeCourseBottonText("立即报名");
        activity.lytWechatConsult.setWeChatConsultListener(new WeChatConsultClickListener(this)
        );
        activity.lytWechatConsult.setSeeCourseOnListener(new SignUpClickListener(this));
        activity.tvGotoSchoolDetail.setOnClickListener(new SchoolDetailClickListener(this));
        activity.ivToolbarShare.setOnClickListener(new ShareClickListener(this));

        activity.initCoupons(lesson);
    }
}
