/*
 * Contract between the period assignment list screen and its presenter. The presenter loads pages,
 * posts ratings, text reviews and voice reviews, and deletes reviews. It reports back through the
 * View callbacks for success, failure, empty state and the refresh indicator.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.education.model.CombineAssignmentModel;

import java.util.List;

public class YanXiSheAssignmentProtocol {
    public interface Presenter {
        void getAssignments(String period_id, Update upDown);

        void postRating(String partAssignmentId, int rating);

        void postCommentReview(String partAssignmentId, String review);

        void postSoundsReview();

        /**
         * Stores a recorded voice review so that a later postSoundsReview call can send it.
         */
        void saveTempMp3File(String voice_path, int voice_duration,String assignment_id);

        void setIsTeacher(boolean isTeacher);

        void deleteReview(String reviewId);
    }

    public interface View extends BaseView {
        void onDeleteReviewSuccess();

        void onPostReviewSuccess();

        void onGettingAssignmentSuccess(List<CombineAssignmentModel> combineAssignments);

        void onGettingAssignmentFailure(String errorInfo);

        void showEmptyView();

        void onDataNotFound();

        void dismissSwipeRefresh();

        void showSwipeRefresh();

        void hideEmptyView();
    }
}
