package com.cytevan.presenter;

import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

/**
 * Contract between the course bottom-tab host (EducationNavigationFragment) and
 * EducationNavigationPresenter.
 */
public class EducationNavigationProtocol {
    public interface View extends BaseView {
        void onlineParamsChange(OnlineParametersModel model);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Asks for the online parameters; the view hears them through onlineParamsChange.
         */
        void onViewInitialized();

        BottomNavigationFragment.BottomNavigationGroup getBottomNavigationModel();
    }
}
