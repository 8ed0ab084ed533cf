/*
 * Contract for the recruitment index screen: the presenter loads, reads, clears and silently
 * refreshes recruitment related data, and the view gets one outcome code per load.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface JobIndexProtocol {
    interface Presenter extends IPresenter<JobIndexProtocol.View> {
        void loadRelated();
        RecruitmentRelatedModel getRelated();
        void clearRelate();
        void refreshRelated();
    }

    interface View extends IView {
        void onLoadRelatedComplete(int code);
    }
}
