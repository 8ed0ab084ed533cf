/*
 * Contract between the live lesson detail screen and its presenter: the view asks for a lesson or
 * a purchase, and the presenter reports the loaded lesson and how the purchase ended.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseView;

/**
 * 线上课堂详情
 */
public class LiveLessonDetailProtocol {

    public interface Presenter {

        void getLiveLessonDetail(String lessonId);

        void purchaseLesson(LiveLessonModel lesson);
    }

    public interface View extends BaseView {

        void getLiveLessonSuccess(LiveLessonModel lesson);

        void onJoinLessonSuccess(LiveLessonModel lesson);

        void onJoinLessonFailure(String error);
    }
}
