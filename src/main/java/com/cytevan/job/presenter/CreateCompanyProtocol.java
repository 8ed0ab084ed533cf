/*
 * Contract for the create-company screen: the view hears success from whichever create path ran,
 * or an error code from either one, and then asks the presenter to upload images.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface CreateCompanyProtocol {

    interface View extends IView {
        void onPostUserCompaniesComplete(int result);

        void onPostCompanyError(int errorCode);

        void onSwitchIdentityComplete(int result);
    }

    interface Presenter extends IPresenter<View> {
        void postUserCompanies(CompanyModel company);

        CompanyModel getCompanyModel();

        void uploadImages();
    }

}
