/*
 * Contract for the assignment-creation screen: the view is told when a submit starts, succeeds or
 * fails, and the presenter holds an optional photo path and can cancel.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;

public class YanXiSheCreateAssignmentProtocol {
    public interface View extends BaseView{
        void onSubmitSuccess();

        void onSubmitFailure(String errorInfo);

        void onSubmitStart();
    }

    public interface Presenter{
        void submitAssignment(String content);

        void cancelAssignment();

        String getUploadPhotoPath();

        void setUploadPhotoPath(String uploadPhotoPath);
    }
}
