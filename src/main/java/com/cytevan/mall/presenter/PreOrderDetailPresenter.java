/*
 * Drives a pre-sale order detail screen. It reads the order id from the start bundle, fetches the
 * order and stores it, then pushes status, receipt, address, packages, pre-sale info, bill
 * sections and bottom actions to the view in one pass. A nested StaggeredRecommendGoodsPresenter
 * built on the same view handles recommended goods; initData, clear, reset and the recommendation
 * methods forward to it. Getters derive from the last loaded order, so they return null or empty
 * values until loadOrder succeeds. initData must run before loadOrder so the id is set.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.factory.OrderActionHelper;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.model.OrderStatusBean;
import com.cytevan.mall.model.SimpleOrderPackageBean;
import com.cytevan.mall.model.presale.PreSaleOrderModel;
import com.cytevan.mall.network.PreSaleApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 订单详情页面Presenter
 */
public class PreOrderDetailPresenter extends BasePresenterImpl<PreOrderDetailProtocol.View> implements PreOrderDetailProtocol.Presenter {
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * Last order delivered to loadOrder's onNext; it stays null until the first successful
     * response.
     */
    private PreSaleOrderModel preSaleOrder;

    private StaggeredRecommendGoodsPresenter recommendPresenter;

    public PreOrderDetailPresenter(@NonNull PreOrderDetailProtocol.View view) {
        super(view);
        // Built around this presenter's view, so recommendation callbacks go straight to the same
        // screen.
        recommendPresenter = new StaggeredRecommendGoodsPresenter(view);
    }

    /**
     * 判断所选订单包裹是否需要评论单个包裹
     *
     * @param orderPackage 订单下的某个包裹
     * @return 是否需要评论
     */
    @Override
    public boolean checkPackageNeedComment(OrderPackageModel orderPackage) {
        // True only when the package is non-null, has order items, and one of its actions is
        // comment_package. The loop stops at the first match, so the flag holds true; otherwise it
        // ends as false.
        boolean hasCommentPackage = false;
        if (orderPackage != null && !XUtil.isEmpty(orderPackage.getOrder_items())) {
            for (ActionModel action : orderPackage.getActions()) {
                hasCommentPackage = action.getAction().equals("comment_package");
                if (hasCommentPackage) {
                    break;
                }
            }
        }

        return hasCommentPackage;
    }

    @Override
    public void clear() {
        super.clear();
        // Clears the nested presenter too, so both parts are torn down together.
        recommendPresenter.clear();
    }

    @Override
    public List<BaseAdapterBean> getData() {
        return recommendPresenter.getData();
    }

    @Override
    public void getOnlyOnShelfItem(GoodsModel goodsModel) {
        recommendPresenter.getOnlyOnShelfItem(goodsModel);
    }

    @Override
    public PreSaleOrderModel getOrder() {
        return preSaleOrder;
    }

    /**
     * The list holds every package that allows a package-level comment, or the only package when
     * there is just one. The current package is the one whose id matches packageId, or else the
     * first. The first package is always assigned and a later match overwrites it: packages
     * [p1,p2,p3] with id p2 give p2, while an unknown id gives p1. Returns null when no order is
     * loaded or it has no packages.
     */
    @Override
    public OrderCommentBean getOrderCommentBean(String packageId) {
        if (preSaleOrder == null || preSaleOrder.getPackages().isEmpty())
            return null;
        //评论
        List<SimpleOrderPackageBean> packages = new ArrayList<>();

        SimpleOrderPackageBean simpleOrderPackageBean = null;
        //如果只有一个子订单，直接评论
        int packageSize = preSaleOrder.getPackages().size();
        int index = 0;
        for (OrderPackageModel orderPackage : preSaleOrder.getPackages()) {
            //判断是否需要单个评论
            boolean hasCommentPackage = checkPackageNeedComment(orderPackage);
            if (hasCommentPackage || packageSize == 1) {
                packages.add(new SimpleOrderPackageBean(orderPackage.getId(), orderPackage.getTitle()));
            }
            if (orderPackage.getId().equals(packageId) || index == 0) simpleOrderPackageBean = new SimpleOrderPackageBean(orderPackage.getId(), orderPackage.getTitle());
            index++;
        }
        OrderCommentBean orderCommentBean = new OrderCommentBean();
        orderCommentBean.setCurrentPackageBean(simpleOrderPackageBean);
        orderCommentBean.setPackageBeanList(packages);

        // The comment bean carries the final-payment order id, not the pre-sale order id.
        orderCommentBean.setOrderId(preSaleOrder.getFinal_payment_order_id());

        return orderCommentBean;
    }

    @Override
    public String getPreSaleOrderId() {
        return preSaleOrder == null ? "" : preSaleOrder.getPresale_order_id();
    }

    @Override
    public List<ImageCollectionModel> getReceiptImg() {
        // Offered only when a receipt exists with status 1. The one image model fills both slots
        // of the collection, and the method returns null rather than an empty list otherwise.
        if (preSaleOrder != null && preSaleOrder.receipt != null && preSaleOrder.receipt.getStatus() == 1) {
            List<ImageCollectionModel> imgUrls = new ArrayList<>();
            ImageCollectionModel imageCollectionModel = new ImageCollectionModel();
            ImageModel moreImage = new ImageModel();
            moreImage.setUrl(preSaleOrder.receipt.getImage_url());
            imageCollectionModel.setM(moreImage);
            imageCollectionModel.setW(moreImage);
            imgUrls.add(imageCollectionModel);
            return imgUrls;
        }
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        recommendPresenter.initData(bundle);
        // loadOrder requests this id, so initData has to run before any load.
        this.orderId = bundle.getString("orderId");
    }

    @Override
    public void loadGoodsRecommend() {
        recommendPresenter.loadRecommendGoods("order_detail");
    }

    @Override
    public int getRecommendGoodsStartPosition() {
        // Constant 1, independent of the loaded order.
        return 1;
    }

    /**
     * 拉取订单详情
     */
    @Override
    public void loadOrder() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(PreSaleApi.getPreSaleOrderDetail(this.orderId))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<PreSaleOrderModel>() {
                    @Override
                    public void onNext(PreSaleOrderModel model) {
                        // Stored before the view updates so any getter called during them sees
                        // this order.
                        preSaleOrder = model;
                        EventStatisticsUtil.onEvent("enterOrderDetailsPage", "orderStatus", preSaleOrder.getStatus_text());
                        //显示状态信息
                        OrderStatusBean orderStatus = new OrderStatusBean(preSaleOrder.getStatus_text(),
                                preSaleOrder.getStatus_tip(),
                                preSaleOrder.getTime_out());
                        view.updateStatusView(orderStatus);

                        view.updateReceiptView(preSaleOrder.receipt);

                        view.updateAddressView(preSaleOrder.shipping_address);

                        view.updatePackageViews(preSaleOrder.getPackages(), preSaleOrder.getStatus_text(), orderId);


                        PreSaleInfoBean preSaleInfoBean = new PreSaleInfoBean();
                        preSaleInfoBean.showInfo = preSaleOrder.presale_info != null;
                        if (preSaleOrder.presale_info != null) {
                            preSaleInfoBean.finalPaymentStarTime = preSaleOrder.getPresale_info().getFinal_payment_start_time();
                            preSaleInfoBean.finalPaymentEndTime = preSaleOrder.getPresale_info().getFinal_payment_end_time();
                        }
                        // True only when the status bean's distance time is zero or less and
                        // pre-sale info is present.
                        boolean showSpace = orderStatus.getDistanceTime() <= 0 && preSaleOrder.presale_info != null;
                        preSaleInfoBean.showSpace = showSpace;
                        // Contact is considered only when there is no shipping address and a
                        // contact exists. It is shown only if both name and phone are non-empty.
                        // Otherwise showContact keeps its default of false.
                        if ( preSaleOrder.shipping_address == null && preSaleOrder.contact != null ){
                            if (XTextUtil.isEmpty(preSaleOrder.contact.getPhone()) || XTextUtil.isEmpty(preSaleOrder.contact.getName())){
                                preSaleInfoBean.showContact = false;
                            }else {
                                preSaleInfoBean.showContact = true;
                                preSaleInfoBean.contactName = preSaleOrder.contact.getName();
                                preSaleInfoBean.contactPhone = preSaleOrder.contact.getPhone();
                            }
                        }
                        view.updatePreInfo(preSaleInfoBean);

                        // The four bill sections are sent in a fixed order, each tagged with its
                        // field name so the view can tell them apart.
                        view.updateBillInfoView(preSaleOrder.getBill().detail_info, "detail_info");
                        view.updateBillInfoView(preSaleOrder.getBill().unpaid_info, "unpaid_info");
                        view.updateBillInfoView(preSaleOrder.getBill().order_info, "order_info");
                        view.updateBillInfoView(preSaleOrder.getBill().paid_info, "paid_info");
                        // Gathers the order fields that the bottom actions need into one helper
                        // bean.
                        OrderActionHelper.OrderBean orderBean = new OrderActionHelper.OrderBean();
                        orderBean.id = preSaleOrder.getPresale_order_id();
                        orderBean.pay_price = preSaleOrder.getPay_price();
                        orderBean.status_text = preSaleOrder.getStatus_text();
                        orderBean.order_sn = preSaleOrder.getOrder_sn();
                        orderBean.final_payment_order_id = preSaleOrder.getFinal_payment_order_id();
                        orderBean.time_out = preSaleOrder.getTime_out();

                        view.updateBottomActionsView(preSaleOrder.actions, orderBean);
                    }
                });

        // Added to the shared subscription set so clear can cancel it along with the other
        // requests.
        compositeSubscription.add(subscription);
    }

    @Override
    public void reset() {
        super.reset();
        // Resets the nested presenter along with this one so recommendation state does not outlive
        // the order state.
        recommendPresenter.reset();
    }

    /**
     * A holder filled by loadOrder and passed to updatePreInfo. Without pre-sale info the payment
     * times stay 0, and unless a contact is shown the contact fields stay null.
     */
    public class PreSaleInfoBean {
        public boolean showInfo;
        public long finalPaymentStarTime;
        public long finalPaymentEndTime;
        public boolean showSpace;

        public boolean showContact;
        public String contactName;
        public String contactPhone;
    }
}
