package com.cytevan.presenter;

import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

/**
 * Contract between the bottom-tab host and HomeNavigationPresenter.
 */
public class HomeNavigationProtocol {
    public interface View extends BaseView {
        void onlineParamsChange(OnlineParametersModel onlineParametersModel);
        void refreshBottomNavigation();
    }

    public interface Presenter extends BasePresenter {
        void onViewInitialized();
        BottomNavigationFragment.BottomNavigationGroup getBottomNavigationModel();
        /**
         * Returns nothing. It recomputes the message and me badges, then calls
         * refreshBottomNavigation.
         */
        void getNavigationHint();
    }
}
