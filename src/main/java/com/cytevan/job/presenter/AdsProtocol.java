/*
 * Pairs a presenter that loads ad slot entries and holds them in a list with a view callback that
 * gets a numeric load status when loading ends.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

public interface AdsProtocol {

    interface Presenter <V extends View> extends IPresenter<V> {
        /**
         * In AdSenseGroupPresenter this is the live list that loadAdSenseGroups refills, so it is
         * empty until a load succeeds.
         */
        List<AdSenseModel> getAdSenseGroupModelList();

        /**
         * 加载广告位数据
         * @param fieldCode 资源位编码
         */
        void loadAdSenseGroups(String fieldCode);
    }

    interface View extends IView {
        /**
         * 获取资源位和广告数组成功
         *
         * @param loadStatus 加载状态
         */
        void onAdSenseGroupSuccess(int loadStatus);
    }

}
