/*
 * Defines the contract for the create-assignment screen. The presenter starts and cancels the
 * photo upload and the submit, and the view gets one callback per phase of each.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.mvp.BaseView;

public class CreateAssignmentProtocol {

    public interface Presenter {
        void uploadPhoto();
        void submitAssignment();


        void cancelUploadPhoto();
    }

    public interface View extends BaseView {

        void onUploadPhotoStarted();

        void onUploadPhotoError(String localizedMessage);

        void onUploadPhotoSuccess(String uploadedImageCode);

        void onSubmitSuccess();

        void onSubmitStart();

        void onSubmitFailure(String localizedMessage);

        void onUploadPhotoCancel();

        /**
         * Read when the submit request is built and sent as the "content" parameter.
         */
        String getContent();
    }
}
