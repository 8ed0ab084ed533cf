/*
 * Declares the contract for a popular-brand screen. The presenter loads the brands and returns
 * them as CombineBean2 entries typed with PopularTitleBean and PopularBrandBean, and the view is
 * told of success, completion or no data.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.PopularBrandBean;
import com.cytevan.mall.model.PopularTitleBean;

import java.util.List;

public class PopularBrandProtocol {
    public interface View extends BaseView{
        void onLoadPopularBrandsSuccess();

        void onLoadPopularBrandsFinally();

        void onDataNotFound();
    }

    public interface Presenter extends BasePresenter {
        void loadPopularBrands();

        List<CombineBean2<PopularTitleBean, PopularBrandBean>> getPopularBrands();
    }
}
