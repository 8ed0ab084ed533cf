/*
 * Contract for the combo list screen: the presenter loads and exposes the flat row list and adds a
 * combo to the cart, and the view receives the loaded rows and a success or failure callback for
 * that cart request.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.model.CombineGoodsSetModel;
import com.cytevan.mall.model.GoodsSetInfoModel;

import java.util.List;

public class PromotionCombinesProtocol {
    public interface Presenter{

        void loadPromotionCombines();

        List<CombineGoodsSetModel> getPromotionCombines();

        void postCart(GoodsSetInfoModel goodsSetInfo);
    }

    public interface View extends BaseView {

        /**
         * Receives the presenter's own list instance, which is the same one returned by
         * getPromotionCombines.
         */
        void onGettingPromotionCombines(List<CombineGoodsSetModel> combineSets);

        void onPostCartSuccess();

        void onPostCartFail();
    }
}
