package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface MyResumeProtocol {
    interface View extends IView {
        /**
         * checked is the state the switch should show after a successful update.
         */
        void updateActiveButtonCheckState(boolean checked);

        void beginUpdatingActiveState();

        void endUpdatingActiveState();

        void fillResume();
    }

    interface Presenter extends IPresenter<View> {
        void turnOffActiveState();

        void turnOnActiveState();

        /**
         * Null until loadRecruitmentRelated has read the cache, or when nothing is cached.
         */
        RecruitmentRelatedModel getRecruitmentRelated();

        void loadRecruitmentRelated();
    }
}
