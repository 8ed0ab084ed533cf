/*
 * Defines the callbacks a screen showing staggered goods recommendations must provide, and the
 * presenter calls that fill its list. The presenter owns the list returned by getData, and it
 * signals changes through notifyListView and onLoadDataComplete.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class StaggeredRecommendGoodsProtocol{

    public interface View extends BaseView {
        void onLoadDataComplete(boolean isSuccess);

        void notifyListView();

        /**
         * The presenter calls this whenever a goods cannot be added to the cart directly.
         */
        void openSpecView(GoodsModel goods);
    }

    public interface Presenter extends BasePresenter {

        List<BaseAdapterBean> getData();

        void getOnlyOnShelfItem(GoodsModel item);

        int getRecommendGoodsStartPosition();

        void loadRecommendGoods(String recommendType);
    }
}
