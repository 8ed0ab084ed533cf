/*
 * Contract between the company detail screen and its presenter: the presenter runs the loads and
 * the collect and delete requests, while the view receives one completion callback per request,
 * most with an int result code, and reads loaded data back through the presenter's getters.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

public interface CompanyDetailProtocol {

    interface View extends IView {
        void onLoadDetailComplete(int result);

        void onLoadSubCompaniesComplete(int result);

        void onPostCollectCompanyComplete(int result, int errorCode);

        void onDeleteCollectCompanyComplete(int result);

        void onDeleteCompanyComplete();
    }

    interface Presenter extends IPresenter<View> {
        void loadCompanyDetail();

        void loadSubCompanies();

        void postCollectCompany();

        void deleteCollectCompany();

        void deleteCompany();

        CompanyModel getCompanyDetail();

        boolean isShowMoreDataEntrance();

        List<CompanyModel> getSubCompanies();

        String getCompanyId();
    }
}
