/*
 * Presenter for one order filter: it pages order summaries from OrderDataSource 24 at a time and
 * flattens each order into header, package and action rows held in sectionList. It then tells the
 * view when to redraw. The view reads sectionList through getData, so every change to the list is
 * followed by a view call. EventBus events for order updates and login changes only set
 * refreshPending, and the list reloads from the top when the view later calls refreshOrderList.
 * initData must run before loading because it sets orderType and registers for events, and clear
 * unregisters.
 */
package com.cytevan.mall.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.data.repository.OrderDataSource;
import com.cytevan.mall.event.UpdateOrderEvent;
import com.cytevan.mall.factory.OrderActionHelper;
import com.cytevan.mall.model.MallAdvertisingModel;
import com.cytevan.mall.model.OrderListSectionBean;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.model.OrderSummaryModel;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.network.PreSaleApi;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class OrderListPresenter extends BasePresenterImpl<OrderListProtocol.View>
        implements OrderListProtocol.Presenter {

    /**
     * Flat rows shared with the view's adapter through getData. They are replaced on a top reload,
     * appended on load-more and pruned after a delete.
     */
    private List<OrderListSectionBean> sectionList;
    /**
     * Zero-based index of the last loaded page, and -1 until the first load. Request offsets are
     * pageIndex * 24, and an empty or failed load-more rolls it back.
     */
    private int pageIndex;
    private int orderType;
    /**
     * Set by the event handlers and consumed by refreshOrderList, so several events cause a single
     * reload.
     */
    private boolean refreshPending;
    private OrderDataSource orderDataSource;

    public OrderListPresenter(@NonNull OrderListProtocol.View view) {
        super(view);
        sectionList = new ArrayList<>();
        pageIndex = -1;
        orderDataSource = OrderDataSource.Factory.get();
    }

    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public List<OrderListSectionBean> getData() {
        return sectionList;
    }

    @Override
    public String getPageParam() {
        // Any orderType outside the four handled values yields the empty string.
        String param = "";
        if (orderType == 148) {
            param = "全部订单";
        } else if (orderType == 145) {
            param = "待付款";
        } else if (orderType == 147) {
            param = "待评价";
        } else if (orderType == 146) {
            param = "待收货";
        }
        return param;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The bundle must be non-null because getInt is called on it directly. A missing key falls
        // back to 148, which getPageParam labels as all orders.
        orderType = bundle.getInt("orderType", 148);
        // The check keeps repeated initData calls from registering twice, and clear undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadNoticeAd() {
        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .build()
                .load(MallApi.getOrderAd())
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<MallAdvertisingModel>() {
                    @Override
                    public void onNext(MallAdvertisingModel entity) {
                        // Returns when there are no groups or the first group has null or empty
                        // items. Only the first item of the first group is shown.
                        if (entity.getGroups().isEmpty() || entity.getGroups().get(0).items == null
                                || entity.getGroups().get(0).items.isEmpty()) {
                            return;
                        }
                        view.showNoticeAdView(entity.getGroups().get(0).items.get(0));
                    }
                });

        compositeSubscription.add(subscription);
    }

    @Override
    public void loadOrderList(final Update update) {
        // The blocking loading indicator appears only while nothing is shown yet. onFinally
        // dismisses it.
        if (sectionList.isEmpty()) {
            view.showLoading("正在获取数据...");
        }

        // Top always requests offset 0 and leaves pageIndex untouched until success. Other updates
        // advance pageIndex first: after a top load sets it to 0, the next load-more requests
        // offset 24, then 48.
        Subscription subscription = orderDataSource.orders(orderType,
                update == Update.Top ? 0 : (++pageIndex) * 24)
                .subscribe(new RxSubscriber<List<OrderSummaryModel>>() {

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // An empty load-more undoes the page advance and reports canLoadMore
                        // false. An empty top load clears the list and shows the empty view.
                        if (update != Update.Top) {
                            --pageIndex;
                            view.updateListView(2, false);
                        } else {
                            sectionList.clear();
                            view.notifyAdapter();
                            view.showEmptyView();
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // Restores pageIndex so the same page is requested again on the next
                        // load-more.
                        if (update != Update.Top) {
                            --pageIndex;
                        }

                        // Code 20001 opens LoginActivity. context must be an Activity here or the
                        // cast throws ClassCastException.
                        if (errorCode == 20001) {
                            LoginActivity.goActivity((Activity) context, 10);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                        view.onRefreshComplete();
                    }

                    @Override
                    public void onNext(List<OrderSummaryModel> data) {
                        // A top reload replaces the list. It is cleared and the adapter notified
                        // before the new rows are added, and pageIndex resets to 0 so the next
                        // load-more requests offset 24.
                        if (update == Update.Top) {
                            view.hideEmptyView();
                            sectionList.clear();
                            pageIndex = 0;
                            view.notifyAdapter();
                        }
                        sectionList.addAll(buildSections(data));
                        view.updateListView(1, true);
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Only flags a reload; the list is rebuilt later by refreshOrderList.
     */
    public void onEvent(UpdateOrderEvent event) {
        refreshPending = true;
        XLogUtil.log().d("UpdateOrderEvent=order_list");
    }

    @Override
    public void recycleOrder(int tag, final String actionCode, final String orderId,
                             String orderNum) {
        // Other action codes do nothing. The confirmation text is formatted with orderNum, and the
        // cancel button has no effect.
        if (actionCode.equals("recycle_order")
                || actionCode.equals("recycle_presale_order")) {
            XAlertDialogUtil.myAlertDialog(context,
                    XResourcesUtil.getString(R.string.recycle_order_tip, orderNum),
                    "取消", new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                        }
                    },
                    "删除",
                    new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // Presale orders are removed through PreSaleApi and others through
                            // OrderDataSource. In both cases the local rows are pruned only in
                            // onNext, after the request returns.
                            if (actionCode.equals("recycle_presale_order")) {
                                Subscription subscription = RxRetrofit.Builder
                                        .newBuilder(context)
                                        .build()
                                        .load(PreSaleApi.recycleOrder(orderId))
                                        .compose(RxHelper.<Void>applySchedule())
                                        .subscribe(new RxSubscriber<Void>() {
                                            @Override
                                            public void onNext(Void entity) {
                                                removeSectionsByOrderId(orderId);
                                            }
                                        });
                                compositeSubscription.add(subscription);
                            } else {
                                Subscription subscription = OrderDataSource.Factory.get()
                                        .deleteOrder(orderId)
                                        .subscribe(new RxSubscriber<Void>() {
                                            @Override
                                            public void onNext(Void data) {
                                                removeSectionsByOrderId(orderId);
                                            }
                                        });
                                compositeSubscription.add(subscription);
                            }
                        }
                    });
        }
    }

    @Override
    public void refreshOrderList() {
        // Clears the flag before loading, so a burst of events leads to at most one reload per
        // call.
        if (refreshPending) {
            refreshPending = false;
            view.updatePopularGoodsEntry();
            loadOrderList(Update.Top);
        }
    }

    /**
     * Removes every row whose id matches. Matches are collected first so sectionList is not
     * changed while it is being iterated. The adapter is notified only when something was removed,
     * and a list left empty shows the empty view.
     */
    private void removeSectionsByOrderId(String orderId) {
        List<OrderListSectionBean> removeList = new ArrayList<>();
        for (OrderListSectionBean section : sectionList) {
            if (section.getId().equals(orderId)) {
                removeList.add(section);
            }
        }
        if (!removeList.isEmpty()) {
            sectionList.removeAll(removeList);
            view.notifyAdapter();

            if (sectionList.isEmpty()) {
                view.showEmptyView();
            }
        }
    }

    /**
     * Like the order event, this only flags a reload for the next refreshOrderList.
     */
    public void onEvent(LoginStatusChangeEvent event) {
        refreshPending = true;
        XLogUtil.log().d("UpdateOrderEvent=LoginStatusChangeEvent_order_list");
    }

    /**
     * Each order becomes a header row, one row per package and, when its action is supported,
     * either a delete action attached to the header (for the recycle codes) or a separate trailing
     * action row. For example, an order with two packages and a non-recycle action yields four
     * rows.
     */
    private List<OrderListSectionBean> buildSections(List<OrderSummaryModel> data) {

        List<OrderListSectionBean> list = new ArrayList<>();

        if (XUtil.isEmpty(data)) {
            return list;
        }

        for (OrderSummaryModel order : data) {
            String routeName = order.getApp_route();
            // The completed marker goes on the header and on the first package row only.
            boolean showCompletedIcon = (order.getStatus_text().equals("已完成"));

            OrderListSectionBean head = new OrderListSectionBean();
            head.setOrderHead(order.getOrder_sn(), routeName,order.getTime_out());
            head.setShowCompletedIcon(showCompletedIcon);
            list.add(head);

            int i = 0;
            for (OrderPackageModel pkg : order.getPackages()) {
                OrderListSectionBean goodsSection = new OrderListSectionBean();
                // Package rows carry the order id so removeSectionsByOrderId can find them after a
                // delete.
                goodsSection.setId(order.getOrder_id());
                goodsSection.setPackage(pkg, routeName, order);
                if (i == 0) {
                    goodsSection.setShowCompletedIcon(showCompletedIcon);
                }
                list.add(goodsSection);
                ++i;
            }

            if (order.action != null
                    && OrderActionHelper.supportActionInOrderList(order.action)) {

                if (order.action.getAction().equals("recycle_order")
                        || order.action.getAction().equals("recycle_presale_order")) {
                    head.setDeleteAction(order.action, order.getOrder_id());
                } else {
                    OrderListSectionBean action = new OrderListSectionBean();
                    action.setId(order.getOrder_id());
                    action.setOrderAction(order, order.action);
                    list.add(action);
                }
            }
        }

        return list;
    }
}
