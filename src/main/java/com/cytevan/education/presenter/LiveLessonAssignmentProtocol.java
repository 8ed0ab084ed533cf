/*
 * Contract between the live lesson assignment screen and its presenter: Presenter lists the
 * requests the screen can make, and View lists the callbacks the presenter answers with.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.education.model.CombineAssignmentModel;

import java.util.List;

public class LiveLessonAssignmentProtocol {

    public interface Presenter{
        void postCommentReview(String assignmentId, String content);
        void deleteReview(String reviewId);
        void checkUserLiveLessonStatus(String lessonId);
        void getAssignments(String lessonId, Update update);
        void saveTempMp3File(String recordPath, int duration, String assignmentId);
        void postSoundsReview();
    }

    public interface View extends BaseView {
        /**
         * insertPosition is the first changed index and size is the count the presenter reports,
         * either 1 or 3.
         */
        void onPostReviewSuccess(int insertPosition, int size);
        void setLiveLessonFinishedStatus(boolean isFinished);
        void onGettingIsTeacherSuccess( boolean isTeacher);
        /**
         * Receives the presenter's own mData list on every load.
         */
        void onGettingAssignmentSuccess(List<CombineAssignmentModel> mData);
        void onGettingAssignmentFailure(String msg);
        void showEmptyView();
        void onDataNotFound();
        /**
         * index and size follow the same start-and-count form as onPostReviewSuccess.
         */
        void onDeleteReviewSuccess(int index, int size);
    }
}
