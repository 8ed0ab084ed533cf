/*
 * Defines the contract between the popular-advertising screen and its presenter. The presenter
 * loads the ads and exposes them as adapter items, and the view receives success, not-found and
 * completion callbacks.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class PopularServiceProtocol {

    public interface View extends BaseView {

        void onLoadPopularADSuccess();

        void onDataNotFound();

        void onLoadPopularADFinally();

    }

    public interface Presenter extends BasePresenter {

        void loadPopularAD();

        List<BaseAdapterBean> getPopularADs();

    }
}
