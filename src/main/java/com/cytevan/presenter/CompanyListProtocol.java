package com.cytevan.presenter;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.job.model.RecruitmentListItemBean;

import java.util.List;

public interface CompanyListProtocol
{
    interface View extends BaseView
    {
        void onRefreshCompanyListComplete(int dataStatus);
        /**
         * beginPosition is the list size before the append; itemCount is the number of rows added.
         */
        void onLoadMoreCompanyComplete(int dataStatus, int beginPosition, int itemCount);
    }

    interface Presenter extends BasePresenter
    {
        void loadCompanyList(boolean isRefresh);
        List<RecruitmentListItemBean> getDataList();
        String getCity();
    }
}
