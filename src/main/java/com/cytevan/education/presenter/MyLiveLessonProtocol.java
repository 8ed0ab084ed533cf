/*
 * Contract for the user's live lesson screen. The view receives full and range updates, failures
 * and empty-view changes, while getPresenterData returns the presenter's own lesson list that
 * those updates describe.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class MyLiveLessonProtocol {

    public interface View extends BaseView {

        void onLoadLessonsSuccess();

        void onLoadLessonsFailure(String error);

        /**
         * offset is the request offset and size is the number of lessons appended from it.
         */
        void onLoadLessonsRangeSuccess(int offset, int size);

        void onDataNotFound();

        void showEmptyView();

        void hideEmptyView();
    }

    public interface Presenter {

        void loadMyLiveLessons(Update update);

        List<LiveLessonModel> getPresenterData();
    }
}
