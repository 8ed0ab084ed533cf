/*
 * Contract between the resume detail screen and its presenter: the view is called back after
 * loadResume, then reads the result through getResume.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface ResumeDetailProtocol {
    interface View extends IView {
        void loadResumeComplete(int errCode);
    }

    interface Presenter extends IPresenter<View> {
        void loadResume();

        ResumeModel getResume();

        String getResumeId();

        boolean isShowMoreDataEntrance();
    }
}
