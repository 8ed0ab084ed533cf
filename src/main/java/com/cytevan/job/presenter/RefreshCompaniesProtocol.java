/*
 * Declares the contract for the company refresh screen, in which the presenter loads or refreshes
 * a company and the view hears each result, with refresh failures carrying a code and message.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface RefreshCompaniesProtocol {
    interface View extends IView {

        void onLoadNewestCompanySuccess();

        void onLoadNewestCompanyFail();

        void onRefreshSuccess();

        void onRefreshFail(int code, String msg);

    }

    interface Presenter extends IPresenter<RefreshCompaniesProtocol.View> {

        boolean enableRefresh();

        void loadNewestCompany();

        void refresh();

        CompanyModel getNewestCompany();

    }

}
