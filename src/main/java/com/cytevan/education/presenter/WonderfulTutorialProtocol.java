/*
 * Contract for the course-subject tag list. The view gets success with the full list, failure with
 * a message, or a not-found signal; the presenter loads by Update and exposes its list.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class WonderfulTutorialProtocol {
    public interface View extends BaseView {
        void onGettingSubjectsSuccess(List<CourseTagModel> info);

        void onGettingSubjectsFailure(String errorMsg);

        void onDataNotFounded();
    }

    public interface Presenter {
        void getSubjects(Update update);

        List<CourseTagModel> getPresenterData();
    }
}
