package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

/**
 * Contract for the saved-company list. The presenter sends 1 when a load or delete succeeds.
 */
public interface CollectCompanyListProtocol {

    interface View extends IView {
        /**
         * 收藏公司列表加载完成
         * @param loadStatus 加载状态
         */
        void onLoadCollectCompanyListComplete(int loadStatus);

        /**
         * 删除收藏公司列表
         * @param loadStatus 加载状态
         */
        void onDeleteCollectCompanyComplete(int loadStatus);
    }

    /**
     * The position passed to deleteCollectCompany indexes into the list returned by
     * getCompanyList.
     */
    interface Presenter extends IPresenter<View> {
        /**
         * 获取收藏列表
         * @param isRefresh 是否刷新数据
         */
        void loadCollectCompanyList(boolean isRefresh);
        /**
         * 删除收藏公司
         * @param position 公司索引
         */
        void deleteCollectCompany(int position);
        /**
         * 收藏公司数组
         * @return 收藏公司列表
         */
        List<CompanyModel> getCompanyList();
    }

}
