/*
 * Presents an order's detail screen. It loads the order by the id taken from the start bundle, and
 * keeps the order and its receipt for later queries. It also works out which packages can be
 * commented on and builds the receipt image list. The recommended-goods list under the order is
 * delegated entirely to a `StaggeredRecommendGoodsPresenter` that shares this view. Lifecycle
 * calls (`initData`, `clear`, `reset`) are forwarded to that presenter, so both stay in step.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.data.repository.OrderDataSource;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.model.SimpleOrderPackageBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class OrderDetailPresenter extends BasePresenterImpl<OrderDetailProtocol.View> implements OrderDetailProtocol.Presenter {
    /**
     * Owns the adapter list returned by `getData`, and the recommendation paging.
     */
    private StaggeredRecommendGoodsPresenter recommendGoodsPresenter;
    private OrderDataSource orderDataSource = OrderDataSource.Factory.get();
    private String orderId;
    private ReceiptModel receipt;
    /**
     * Set by `loadOrder`. It stays null until then, and `getOrderCommentBean` returns null while
     * it is null.
     */
    private OrderModel order;

    public OrderDetailPresenter(@NonNull OrderDetailProtocol.View view) {
        super(view);
        recommendGoodsPresenter = new StaggeredRecommendGoodsPresenter(view);
    }


    @Override
    public void initData(Bundle data) {
        super.initData(data);
        // The delegate gets the same bundle so that it can set itself up before any recommendation
        // load.
        recommendGoodsPresenter.initData(data);
        orderId = data.getString("orderId");
    }

    @Override
    public List<BaseAdapterBean> getData() {
        return recommendGoodsPresenter.getData();
    }

    @Override
    public void getOnlyOnShelfItem(GoodsModel goodsModel) {
        recommendGoodsPresenter.getOnlyOnShelfItem(goodsModel);
    }

    @Override
    public int getRecommendGoodsStartPosition() {
        return recommendGoodsPresenter.getRecommendGoodsStartPosition();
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

    @Override
    public void loadGoodsRecommend() {
        recommendGoodsPresenter.loadRecommendGoods("order_detail");
    }

    @Override
    public void loadOrder() {
        Subscription subscription = orderDataSource
                .orderDetail(orderId).subscribe(new RxSubscriber<OrderModel>() {
                    @Override
                    public void onStart() {
                        // The loading dialog is shown on subscribe and dismissed in `onFinally`
                        // after success or failure.
                        view.showLoading("正在获取...");
                    }

                    @Override
                    protected void onFinally() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onNext(OrderModel model) {
                        order = model;
                        receipt = model.receipt;
                        view.updateOrderView(model);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public boolean checkPackageNeedComment(OrderPackageModel orderPackageModel) {
        // A package with no items never needs a comment. Otherwise it needs one when any of its
        // actions is "comment_package".
        if (orderPackageModel == null || XUtil.isEmpty(orderPackageModel.getOrder_items()))
            return false;

        for (ActionModel actionModel : orderPackageModel.getActions()) {
            boolean needComment = actionModel.getAction().equals("comment_package");
            if (needComment)
                return true;
        }
        return false;
    }

    @Override
    public OrderCommentBean getOrderCommentBean(String currentPackageId) {
        // Builds the comment screen's input from the loaded order. The list holds the packages
        // that need a comment, or the sole package when the order has exactly one. The current
        // package is the one whose id equals `currentPackageId`, or failing that the first
        // eligible package.
        if (order == null || order.getPackages().isEmpty())
            return null;
        List<SimpleOrderPackageBean> simpleOrderPackageBeanList = new ArrayList<>();
        SimpleOrderPackageBean simpleOrderPackageBean = null;
        // Counts only eligible packages (with items and actions), so `i == 0` marks the first
        // eligible one. `packageCount`, by contrast, counts every package.
        int i = -1;
        int packageCount = order.getPackages().size();
        for (OrderPackageModel orderPackageModel : order.getPackages()) {
            if (XUtil.isEmpty(orderPackageModel.getOrder_items()) || XUtil.isEmpty(orderPackageModel.getActions()))
                continue;
            i++;

            boolean needComment = false;
            for (ActionModel actionModel : orderPackageModel.getActions()) {
                needComment = actionModel.getAction().equals("comment_package");
                if (needComment)
                    break;
            }

            // Example: the packages are A (no items), B (needs a comment) and C (no comment), and
            // the current id is "C". A is skipped. B gets `i` = 0, is listed, and becomes current
            // through `i == 0`. C gets `i` = 1, is not listed because `packageCount` is 3, and
            // replaces B as current because its id matches. The result is current C, with list
            // [B].
            if (needComment || packageCount == 1)
                simpleOrderPackageBeanList.add(new SimpleOrderPackageBean(orderPackageModel.getId(), orderPackageModel.getTitle()));

            if (orderPackageModel.getId().equals(currentPackageId))
                simpleOrderPackageBean = new SimpleOrderPackageBean(orderPackageModel.getId(), orderPackageModel.getTitle());
            else if (i == 0) {
                simpleOrderPackageBean = new SimpleOrderPackageBean(orderPackageModel.getId(), orderPackageModel.getTitle());
            }
        }
        OrderCommentBean orderCommentBean = new OrderCommentBean();
        orderCommentBean.setCurrentPackageBean(simpleOrderPackageBean);
        orderCommentBean.setPackageBeanList(simpleOrderPackageBeanList);
        orderCommentBean.setOrderId(order.getOrder_id());
        return orderCommentBean;
    }

    @Override
    public List<ImageCollectionModel> getReceiptImg() {
        // A receipt image is offered only when the receipt status is 1. Otherwise the method
        // returns null, not an empty list.
        if(receipt != null && receipt.getStatus() == 1) {
            List<ImageCollectionModel> imageCollectionlist = new ArrayList<>();

            ImageCollectionModel imageCollectionModel = new ImageCollectionModel();
            ImageModel imageModel = new ImageModel();
            imageModel.setUrl(receipt.getImage_url());
            // The same `ImageModel` fills both the M and W slots, so either size shows the one
            // receipt URL.
            imageCollectionModel.setM(imageModel);
            imageCollectionModel.setW(imageModel);

            imageCollectionlist.add(imageCollectionModel);
            return imageCollectionlist;
        }
        return null;
    }
}
