/*
 * Contract between the teacher profile screen and its presenter. The presenter owns the row list
 * and the paging, and drives the view through refresh, load-more toggle, success, failure and
 * follow callbacks.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public interface TeacherProfileProtocol {
    interface View extends BaseView {
        void deleteUserFriendFailure();

        void disableLoadMoreAction();

        void dismissSwipeRefresh();

        void enableLoadMoreAction();

        void onLoadingDataFailure(String errorMsg);

        void onLoadingDataSuccess();

        /**
         * Called after a load-more has appended loadCount rows starting at positionStart; the
         * no-argument overload follows a full refresh.
         */
        void onLoadingDataSuccess(int positionStart, int loadCount);

        void onLoadingTeacherSuccess(TeacherModel teacherModel);

        void operateUserFriendFailure();

        void postUserFriendSuccess();

        void showSwipeRefresh();
    }

    interface Presenter extends BasePresenter {
        void deleteUserFriend(String userId);

        List<CombineBean> getPresenterData();

        void loadTeacherAndCoursesData(Update update);

        void postUserFriend(String userId);

        void setTeacherId(String teacherId);
    }
}
