/*
 * Defines the contract between the course-column screen and its presenter. The presenter loads a
 * column's header and its paged courses by column id, and keeps the course list. The view receives
 * success, not-found, failure and completion callbacks, plus switches to turn load-more on and
 * off.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class CoursesColumnProtocol {

    public interface Presenter extends BasePresenter {

        /**
         * Bottom fetches the next page and appends it. Any other Update reloads from offset 0.
         */
        void loadCourses(int columnId,Update update);

        void loadCoursesColumn(int resId);

        /**
         * The presenter's live list, which it refills before it calls onGettingCoursesSuccess.
         */
        List<CoursesModel> getCoursesData();
    }

    public interface View extends BaseView {
        /**
         * 课程数据成功获取
         */
        void onGettingCoursesSuccess();

        void onGettingCourseDataNotFound();

        /**
         * The presenter calls one of these two after each page, depending on whether the page was
         * full.
         */
        void disableLoadMoreAction();
        void enableLoadMoreAction();
        void onGettingCourseFailure(String content);

        void onGettingComplete();
        /**
         * Receives the column header model loaded by loadCoursesColumn.
         */
        void onGettingCoursesColumnSuccess(CoursesColumnModel coursesColumnModel);
    }
}
