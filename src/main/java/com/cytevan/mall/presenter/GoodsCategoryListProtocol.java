/*
 * Defines the contract between a goods category list screen and its presenter. The presenter loads
 * a category's flattened second-level rows and exposes them. The view reacts to success, failure
 * or missing data and can scroll to either end.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.GoodsCategoryLevel3Model;

import java.util.List;

public interface GoodsCategoryListProtocol {
    interface Presenter extends BasePresenter {
        void loadGoodsCategoryLevel2(int categoryId);

        List<CombineBean2<String,GoodsCategoryLevel3Model>> getTitleLevel2BeanList();
    }

    interface View extends BaseView {
        void scrollToTop();

        void scrollToBottom();

        void onLoadGoodsCategoryLevel2Success();

        void onLoadGoodsCategoryLevel2Fail();

        void onLoadGoodsCategoryLevel2NotFound();
    }
}
