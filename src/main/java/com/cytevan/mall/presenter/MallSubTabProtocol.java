package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

/**
 * Contract between a mall home sub tab that loads all its resource slots at once
 * (GoodsSearchFragment) and MallSubTabPresenter. NewMallSubTabProtocol is the paged variant.
 */
public class MallSubTabProtocol {

    public interface Presenter extends BasePresenter {
        List<BaseAdapterBean> getData();

        void loadData();

        void loadMoreData();

        void toPreLoadGoodsList(int lastVisibleItemPosition);
    }

    public interface View extends BaseView {
        /**
         * The whole list changed; canLoadMore is false once no goods can follow.
         */
        void notifyForRefresh(boolean canLoadMore);

        void notifyInsertData(int positionStart, int itemCount, boolean canLoadMore);

        void onLoadingSuccess();
    }
}
