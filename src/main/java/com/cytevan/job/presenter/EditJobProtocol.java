/*
 * Contract for the job edit screen: the presenter fetches a job and sends edited fields, and the
 * view receives one result code per request and reads the job back through getJobModel.
 */
package com.cytevan.job.presenter;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.job.JobModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface EditJobProtocol {
    interface View extends IView {

        void onGetJobComplete(int result);

        void onPutJobComplete(int result);

    }

    interface Presenter extends IPresenter<EditJobProtocol.View> {

        void getJob();

        void putJob(ArrayMap<String, String> param);

        JobModel getJobModel();
    }
}
