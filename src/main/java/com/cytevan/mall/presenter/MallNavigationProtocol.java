package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

/**
 * Contract between the mall's bottom bar (MallNavigationFragment) and MallNavigationPresenter.
 */
public interface MallNavigationProtocol {

    interface View extends BaseView {
        void refreshBottomNavigation();

        void updateSearchText(String searchText);
    }

    interface Presenter extends BasePresenter {
        BottomNavigationFragment.BottomNavigationGroup getBottomNavigationModel();

        BottomNavigationFragment.BottomNavigationItem getCartBottomNavigationItem();

        /**
         * Loads the online parameters and hands the mall search text to the view.
         */
        void getOnlineParameter();

        /**
         * Recomputes the cart and message hints, then refreshes the bar.
         */
        void getNavigationHint();

        /**
         * Recomputes the message hint of the "my mall" tab, then refreshes the bar.
         */
        void getMsgNavigationHint();
    }
}
