/*
 * Contract between the hot-lesson list screen and its presenter. The view reads the presenter's
 * list and is told either that it was fully replaced or which range was appended.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class HotLessonListProtocol {
    public interface View extends BaseView {

        void onLoadLessonsSuccess();

        /**
         * startIndex is the request offset and size is the number of lessons appended there.
         */
        void onLoadLessonsRangeSuccess(int startIndex, int size);

        void onLoadLessonsFailure(String msg);

        void onDataNotFound();
    }

    public interface Presenter {

        void loadHotLessons(Update update);

        List<LessonModel> getPresenterData();
    }
}
