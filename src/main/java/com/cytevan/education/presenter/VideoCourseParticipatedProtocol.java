/*
 * Callbacks that the participated-courses list view receives, plus the single load request it
 * issues, with Update choosing refresh or load-more.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

public class VideoCourseParticipatedProtocol {
    public interface View extends BaseView {
        void onGettingCourseSuccess();

        void onGettingCourseFailure(String errorMsg);

        void onCourseListChanged();

        void onCourseNotFound();

        void onCourseNoMore();
    }

    public interface Presenter {
        void getVideoCourse(Update update);
    }
}
