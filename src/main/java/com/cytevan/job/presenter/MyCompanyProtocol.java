/*
 * Declares what the my-companies screen and its presenter offer each other: the view reacts to
 * company data and to the active-state request, and the presenter exposes the cached recruitment
 * data, the login state and the two toggle calls.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

public interface MyCompanyProtocol {
    interface View extends IView {
        void updateActiveButtonCheckState(boolean checked);

        void fillCompanies();

        /**
         * Called around the toggle request: begin as it starts, end when it finishes.
         */
        void beginUpdatingActiveState();

        void endUpdatingActiveState();
    }

    interface Presenter extends IPresenter<View> {
        void turnOffActiveState();

        void turnOnActiveState();

        List<CompanyModel> getCompanies();

        RecruitmentRelatedModel getRecruitmentRelated();

        /**登录用户模型*/
        UserModel getLoginUser();

        void loadRecruitmentRelated();

        boolean isLogin();
    }
}
