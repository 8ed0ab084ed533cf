/*
 * Contract between a tabbed goods list screen and its presenter: the presenter pages goods into
 * the list returned by getData and reports changes back through the view's refresh, insert-range
 * and completion callbacks.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class GoodsListProtocol {

    public interface View extends BaseView{
         void onGettingGoodsListComplete(boolean isSuccessful);


        void notifyRefresh();

        /**
         * Called after a batch is appended, with the index where the batch begins in getData and
         * the number of items in it.
         */
        void notifyInsertData(int startPosition, int itemCount);

        void openSpecView(GoodsModel goodsModel);


    }

    public interface Presenter extends BasePresenter{
        void getGoodsList();

        List<BaseAdapterBean> getData();

        void refresh();
    }
}
