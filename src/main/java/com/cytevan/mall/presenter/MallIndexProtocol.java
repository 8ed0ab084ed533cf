package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.TipModel;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

/**
 * Contract between the mall home (MallIndexFragment) and its presenter.
 */
public interface MallIndexProtocol {

    interface View extends BaseView {

        /**
         * The top tabs after "精选", in server order (empty when none loaded).
         */
        void updateTitleIndicatorView(List<ResourceTabBean> tabList);

        void showMallPopAd();

        void showTopTipView(TipModel tipModel);

        void showBottomTipView(TipModel tipModel);
    }

    interface Presenter extends BasePresenter {

        List<ResourceTabBean> getTabData();

        void loadTitleIndicator();

        void loadMallPopAd();

        boolean canShowPopAd();

        BannerModel getPopAd();

        /**
         * Shows the top and bottom tips not shown yet; reload asks the server for them again.
         */
        void checkMallIndexTipState(boolean reload);

        void setShowTopTip(boolean shown);

        void setShowBottomTip(boolean shown);
    }
}
