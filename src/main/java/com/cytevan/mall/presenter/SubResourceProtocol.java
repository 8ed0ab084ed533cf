/*
 * Declares the secondary-page contract. The presenter fills the list returned by getResourceData,
 * then calls updateTitleIndicatorView and updateResourceView to make the view redraw its tabs and
 * content.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

/**
 * 次级页面
 */

public class SubResourceProtocol {

    public interface View extends BaseView {
        void updateResourceView();

        void updateTitleIndicatorView(List<ResourceTabBean> tabBeanList);
    }

    public interface Presenter extends BasePresenter {

        /**
         * Returns the presenter's own list, which is refilled in place on each load.
         */
        List<BaseAdapterBean> getResourceData();

        void loadResource();
    }
}
