/*
 * Contract between the goods-category screen and its presenter: the presenter loads first-level
 * categories and exposes them as a list, and the view is notified once they have arrived.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.GoodsCategoryLevel1Model;

import java.util.List;

public interface GoodsCategoryProtocol {

    interface View extends BaseView {

        void onLoadGoodsCategoryLevel1Success();
    }

    interface Presenter extends BasePresenter {

        List<GoodsCategoryLevel1Model> getGoodsCategoryLevel1ModelList();

        void loadGoodsCategoryLevel1();
    }
}
