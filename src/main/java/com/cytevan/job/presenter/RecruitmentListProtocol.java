/*
 * Sets the contract for recruitment list screens: paged loading, item access, and job, order, city
 * and district filters.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;
import com.cytevan.job.model.ListFilterBean;
import com.cytevan.job.model.RecruitmentListItemBean;

import java.util.List;

public interface RecruitmentListProtocol {
    interface View extends IView {
        void notifyDataSetChange(boolean needLoadMore);

        void onLoadMainListDataSuccess(int selectedPosition, int pageIndex, boolean needLoadMore);

        void onLoadHeaderListDataSuccess(int selectedPosition, int pageIndex);

        /**
         * isLoadMore mirrors the flag given to loadListData, so the view can tell a failed page
         * load from a failed fresh load.
         */
        void onLoadDataFail(boolean isLoadMore);

        void stopRefresh();
    }

    /**
     * The type parameter V, bounded by View, lets an implementation require a narrower view type
     * while still calling every callback declared here.
     */
    interface Presenter<V extends View> extends IPresenter<V> {
        void loadListData(boolean isLoadMore);

        List<RecruitmentListItemBean> getDataItemList();

        void setJobFilter(String job);

        void setOrderFilter(String order);

        void setCityFilter(String city);

        void setDistrictFilter(String district);

        void setDistrictList(List<RegionModelResult> districtList);

        ListFilterBean getListFilterBean();

        int getHeaderItemCount();
    }
}
