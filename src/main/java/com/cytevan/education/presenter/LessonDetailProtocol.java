/*
 * Contract for the lesson detail screen: the view is told when a lesson has loaded, and the
 * presenter loads by id and returns the last loaded lesson.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.mvp.BaseView;

public class LessonDetailProtocol {
    public interface View extends BaseView {
        void onloadingLessonSuccess(LessonModel lessonModel);

    }

    public interface Presenter {
        void loadLesson(String lessonId);
        LessonModel getLesson();
    }
}
