/*
 * Defines the contract between the popular-goods screen and its presenter. The presenter loads
 * data, exposes it as a flat title/goods list and has a cart hook. The view declares callbacks for
 * success, not-found and completion.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.PopularGoodsBean;
import com.cytevan.mall.model.PopularTitleBean;

import java.util.List;

public class PopularGoodsProtocol {

    public interface View extends BaseView {

        void onLoadPopularGoodsSuccess();

        void onDataNotFound();

        void onLoadPopularGoodsFinally();

    }

    public interface Presenter extends BasePresenter {

        void loadPopularGoods();

        List<CombineBean2<PopularTitleBean,PopularGoodsBean>> getListDatas();

        void addCart();

    }
}
