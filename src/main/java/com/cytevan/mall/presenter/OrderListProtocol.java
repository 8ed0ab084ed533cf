/*
 * Contract between the order list screen and its presenter. The presenter loads, pages and deletes
 * orders and exposes the flattened rows, while the view redraws, toggles the empty state and shows
 * the notice ad.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.mall.model.OrderListSectionBean;

import java.util.List;

public class OrderListProtocol {
    public interface Presenter {
        List<OrderListSectionBean> getData();

        String getPageParam();

        void loadNoticeAd();

        void loadOrderList(final Update update);

        /**
         * In OrderListPresenter only the recycle action codes have an effect, and extra is the
         * order number shown in the confirmation.
         */
        void recycleOrder(int tag, final String action_code, final String orderId, String extra);

        void refreshOrderList();

    }

    public interface View extends BaseView {
        void hideEmptyView();

        void notifyAdapter();

        void onRefreshComplete();

        void showEmptyView();

        void showNoticeAdView(MallAdItemModel entity);

        void updateListView(int orderType, boolean canLoadMore);

        void updatePopularGoodsEntry();

    }
}
