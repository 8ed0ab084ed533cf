package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface CreateJobProtocol {
    interface View extends IView {

        /**
         * result is 1 on success. Failures come through onPostJobError with the error code.
         */
        void onPostJobComplete(int result);

        void onPostJobError(int errorCode);
    }

    interface Presenter extends IPresenter<View> {

        void postJob(JobModel job);

        String getCompanyId();
    }
}
