package com.cytevan.presenter;

import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.support.enums.Update;

import java.util.List;

/**
 * Contract between the course index page (CourseIndexFragment) and CourseMainIndexPresenter: the
 * page's sections are loaded one by one into the presenter's list.
 */
public class CourseMainIndexProtocol {
    public interface View extends BaseView {
        void onLoadPageDataSuccess(List<TutorialIndexSectionBean> data);

        void onLoadPageDataFailure(String msg);

        void onLoadPageDataNotFound();

        void onLoadPageDataCompleted();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The list the page's adapter shows; the loads change it in place.
         */
        List<TutorialIndexSectionBean> getPresenterData();

        /**
         * The index of a course item among the courses, from its position in the whole list.
         */
        int getCourseItemPositionByRecyclerViewPosition(int position);

        void setSearchHint(String name);

        void loadFirstPageData();

        void loadMoreCoursesData(Update update);

        void loadAdBanner(GeneralApi.AdType adType);

        void loadAdSense();

        void loadCourseCategories();

        void loadCourseColumns();

        void loadCourseMoreBanner();

        void loadCourseSubject();

        void loadDailyTutorial();

        void loadLiveLessonRecommend();

        void loadNavigators();

        void loadNearbySchool();

        void loadRecommendTitleHeader();

        void loadSeriesTutorials();
    }
}
