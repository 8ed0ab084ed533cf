/*
 * Defines the contract between the flash-sale screen and its presenter. The presenter loads ads
 * and time groups, finds the ad for a slot by route, reports the default group index and forces a
 * group's sales to start. The view redraws the ads, the tab bar and the time groups.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.domain.model.FlashSaleGroupBean;
import com.cytevan.mall.model.FlashTabModel;

import java.util.ArrayList;
import java.util.List;

public class FlashSalesProtocol {

    public interface Presenter{

        void toGetAdGroup();

        void toGetFlashSaleGroup();

        List<FlashSaleGroupBean> getFlashSaleGroupData();

        int getDefaultSelected();

        BaseAdSectionBean getTopAd(String route);

        BaseAdSectionBean getBottom1Ad(String route);

        BaseAdSectionBean getBottom2Ad(String route);

        /**
         * Takes the id of a group already loaded by toGetFlashSaleGroup.
         */
        void forceFlashSaleStart(String groupId);
    }

    public interface View extends BaseView {
        void updateCurrentPageAdView();

        void updateTabBarView(ArrayList<FlashTabModel> routeList);

        void updateTimeGroupView(List<FlashSaleGroupBean> list);
    }
}
