/*
 * Contract for a paged lesson list that SchoolTrainPresenter implements: the presenter exposes its
 * lessons and school type and loads pages by Update direction, and the view hears of full reloads,
 * appended ranges, failures, empty state and no-data results.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public interface SchoolTrainListProtocol {

    interface Presenter extends BasePresenter{
        List<LessonModel> getLessons();

        int getSchoolType();

        void loadLessons(Update loadType);

    }

    interface View extends BaseView {
        void onLoadLessonsRangeSuccess(int start,int itemCount);

        void onLoadLessonsSuccess();

        void onLoadLessonsFail();

        void showEmptyView();

        void hideEmptyView();

        void onDataNotFound();
    }
}
