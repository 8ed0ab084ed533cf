/*
 * Sets the contract between the privilege card category detail screen and its presenter. It
 * defines the bundle key for the category id, the int result callbacks and the dialogs shown for
 * consume errors, plus the presenter's load, consume and getter methods.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;
import com.cytevan.job.model.PrivilegeCardCategoryModel;

import java.util.List;

public interface PrivilegeCardCategoryDetailProtocol {

    /**
     * The presenter's initData reads the target category id under this key.
     */
    String BUNDLE_KEY_CATEGORY_ID = "BundleKey:CategoryId";

    interface View extends IView {
        void onLoadDataComplete(int result);
        void onConsumeCardComplete(int result);
        void showNotInUseDialog(String msg);
        void showHasExpiredDialog(String msg);
        void showSuspectedHintDialog();
    }

    interface Presenter extends IPresenter<View> {
        void loadData();

        void consumeCard(String companyId);

        PrivilegeCardCategoryModel getCardCategory();

        List<CompanyModel> getCompanies();

        String getTargetCategoryId();
    }
}
