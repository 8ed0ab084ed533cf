/*
 * Defines the contract between the course-tag summary screen and its presenter. The presenter
 * loads rows through getCourses and exposes the four row sources it combines. The view is told of
 * a full replacement, an appended range, a "no data" result or a failure.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.IndexCourseTagModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

import rx.Observable;

/**
 * Only holds the Presenter and View interfaces.
 */
public class CourseTagSummaryProtocol {

    public interface Presenter {

        /**
         * Top reloads every section, and Bottom appends the next page of recommended courses.
         */
        void getCourses(Update update);
        /**
         * The returned list is the one the presenter keeps changing.
         */
        List<IndexCourseTagModel> getPresenterData();
        Observable<List<IndexCourseTagModel>> getBannerObservable();
        Observable<List<IndexCourseTagModel>> getAdSenseObservable();
        Observable<List<IndexCourseTagModel>> getCourseTagsObservable();
        /**
         * The offset is an item offset. The presenter passes multiples of 24, with 0 meaning the
         * first page and its title row.
         */
        Observable<List<IndexCourseTagModel>> getDiscoveryMoreObservable(int offset);

    }

    /**
     * The callbacks come from the presenter's subscriber after a load finishes.
     */
    public interface View extends BaseView {

        /**
         * Called after the "no more content" toast when a load comes back with no data.
         */
        void onDataNotFounded();


        /**
         * 课堂分组数据成功回调
         * @param courseModels
         */
        void onGettingCoursesSuccess(List<IndexCourseTagModel> courseModels);

        /**
         * 课堂分组数据成功回调
         * @param offset
         * @param count
         */
        void onGettingCoursesRangeSuccess(int offset,int count);

        /**
         * 课堂分组数据异常回调
         */
        void onGettingCourseTagsFailure(String content);
    }
}
