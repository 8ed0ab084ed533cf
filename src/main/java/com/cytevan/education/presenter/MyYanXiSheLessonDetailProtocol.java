/*
 * Pairs the view callbacks with the presenter calls for lesson detail: loading a lesson, reading
 * its periods by index, and signing in to one period.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.business_center.mvp.BaseView;

public class MyYanXiSheLessonDetailProtocol {
    public interface View extends BaseView {
        void onLoadLessonDetailSuccess(LessonModel lesson);

        void onSignInSuccess(int position);
        void onSignInFailure(int position, String errorMsg);
    }

    public interface Presenter {
        LessonModel getLesson();
        PeriodModel getPeriod(int lessonPosition);
        void loadLessonDetail(String lessonId);
        void signInPeriod(int position, String timetableId);
    }
}
