/*
 * Contract for the job detail screen: the view gets integer completion codes, and the presenter
 * exposes the loaded job, its id and the more-data flag.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface JobDetailProtocol {
    interface Presenter extends IPresenter<View> {
        void loadJob();
        JobInnerCompanyModel getJob();
        String getJobId();
        boolean isShowMoreDataEntrance();
        void deleteJob();
    }

    interface View extends IView {
        void loadJobComplete(int code);
        void onJobDeleteComplete(int code);
    }
}
