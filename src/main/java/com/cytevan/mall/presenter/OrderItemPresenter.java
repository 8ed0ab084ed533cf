/*
 * Shows an order's item list above a staggered list of recommended goods, all in the delegate's
 * single data list. `initData` reads the order type and items from the bundle. `loadOrderItem`
 * then puts the item beans at the front and a recommendation header after the existing entries,
 * refreshes the view, and starts the recommendation load. The recommendation start position is
 * offset by the number of order items placed ahead of it.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.NormalOrderItemBean;
import com.cytevan.mall.adapter.viewholder.model.PreOrderItemBean;
import com.cytevan.mall.adapter.viewholder.model.RecommendGoodsHeadBean;

import java.util.ArrayList;
import java.util.List;

public class OrderItemPresenter extends BasePresenterImpl<OrderItemsProtocol.View> implements OrderItemsProtocol.Presenter {
    private StaggeredRecommendGoodsPresenter recommendGoodsPresenter;

    private List<OrderItemModel> orderItems;

    private int orderType;

    public OrderItemPresenter(@NonNull OrderItemsProtocol.View view) {
        super(view);
        recommendGoodsPresenter = new StaggeredRecommendGoodsPresenter(view);
    }

    @Override
    public void initData(Bundle data) {
        super.initData(data);
        orderType = data.getInt("orderType", 0);
        // May be null if the bundle lacks the key. `loadOrderItem` tolerates that, but
        // `getRecommendGoodsStartPosition` calls `size()` on it.
        orderItems = data.getParcelableArrayList("orderItemList");
    }

    @Override
    public List<BaseAdapterBean> getData() {
        return recommendGoodsPresenter.getData();
    }

    @Override
    public int getRecommendGoodsStartPosition() {
        // Example: with 3 order items and a delegate start position of 1, recommendations begin at
        // position 4.
        return orderItems.size() + recommendGoodsPresenter.getRecommendGoodsStartPosition();
    }

    @Override
    public void loadOrderItem() {
        List<BaseAdapterBean> tempOrderItems = new ArrayList<BaseAdapterBean>();
        if (XUtil.isNotEmpty(orderItems)) {
            for (OrderItemModel orderItemModel : orderItems) {
                // 3: 预售订单, 2: 普通订单
                if (orderType == 3) {
                    tempOrderItems.add(new PreOrderItemBean(orderItemModel));
                } else if (orderType == 2) {
                    tempOrderItems.add(new NormalOrderItemBean(orderItemModel));
                }
            }
        }

        // Order items are inserted at index 0, ahead of anything already in the list. The header
        // is appended after everything, so recommendations loaded later follow it.
        recommendGoodsPresenter.getData().addAll(0, tempOrderItems);
        recommendGoodsPresenter.getData().add(new RecommendGoodsHeadBean());

        view.updateItemDecoration();
        view.notifyListView();
        loadGoodsRecommend();
    }

    @Override
    public void loadGoodsRecommend() {
        recommendGoodsPresenter.loadRecommendGoods("order_item_list");
    }

    @Override
    public void clear() {
        super.clear();
        recommendGoodsPresenter.clear();
    }

    @Override
    public void reset() {
        super.reset();
        recommendGoodsPresenter.reset();
    }
}
