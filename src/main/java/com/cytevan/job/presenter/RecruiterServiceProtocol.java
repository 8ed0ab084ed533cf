/*
 * Sets the recruiter service contract: the view can be asked to refresh, and the presenter answers
 * three getters.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface RecruiterServiceProtocol {
    interface View extends IView {
        void refreshServiceInfo();
    }

    interface Presenter extends IPresenter<View> {
        int getOwnRefreshTimes();
        String getPosterUrl();
        int getPrivilegeCardCount();
    }
}
