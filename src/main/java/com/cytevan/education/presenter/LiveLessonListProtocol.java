/*
 * Contract between the live lesson list screen and its presenter, which extends the shared
 * IPresenter so a view can be attached. getPresenterData returns the presenter's accumulated list
 * of lessons.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class LiveLessonListProtocol {

    public interface View extends IView {

        void onGettingLiveLessonsSuccess(List<LiveLessonModel> lessons);

        void onGettingLiveLessonsFailure(String error);

        void onDataNotFounded();
    }

    public interface Presenter extends IPresenter<View> {

        void getLiveLessons(Update update);

        List<LiveLessonModel> getPresenterData();
    }
}
