package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

/**
 * Contract between the mall entry screen (the mall with its own bottom bar) and its presenter.
 */
public interface MallEntryProtocol {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
