/*
 * Declares the contract for the resume refresh screen, where the presenter loads or refreshes a
 * resume and the view receives each result, with refresh failures carrying a code and message.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface RefreshResumeProtocol {
    interface View extends IView {

        void onLoadResumeSuccess();

        void onLoadResumeFail();

        void onRefreshSuccess();

        void onRefreshFail(int code, String msg);

    }

    interface Presenter extends IPresenter<RefreshResumeProtocol.View> {

        boolean enableRefresh();

        void loadResume();

        void refresh();

        ResumeModel getResume();

    }

}
