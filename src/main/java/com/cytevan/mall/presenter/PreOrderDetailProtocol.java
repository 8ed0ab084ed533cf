/*
 * Declares the contract between a pre-sale order detail screen and its presenter, plus the string
 * keys for its bill sections. The View extends the staggered-recommendation View, so the same
 * screen also takes the recommendation callbacks (list refresh, load completion, spec picker). The
 * Presenter repeats the recommendation-style methods (getData, getRecommendGoodsStartPosition,
 * getOnlyOnShelfItem), but it does not extend that protocol's Presenter or BasePresenter. The
 * screen pulls the order, receipt images and comment data from the Presenter, and the Presenter
 * pushes the address, receipt, bills, package, status and action sections back through the View's
 * update methods.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.StringDef;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.mall.factory.OrderActionHelper;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.model.OrderStatusBean;
import com.cytevan.mall.model.presale.BillInfoModel;
import com.cytevan.mall.model.presale.PreSaleOrderModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PreOrderDetailProtocol {

    /**
     * The four BILL_* values are the only strings that BillType accepts, and they are the section
     * keys for the bill area.
     */
    public static final String BILL_ORDER_INFO = "order_info";//预售订单信息
    public static final String BILL_PAID_INFO = "paid_info";//已付款信息
    public static final String BILL_UN_PAID_INFO = "unpaid_info";//未付款信息
    public static final String BILL_DETAIL_INFO = "detail_info";//账单明细信息

    /**
     * Because retention is SOURCE, BillType is only checked by lint and the compiler. At run time,
     * any String can still be passed where a BillType parameter is expected.
     */
    @StringDef({
            BILL_ORDER_INFO,
            BILL_PAID_INFO,
            BILL_UN_PAID_INFO,
            BILL_DETAIL_INFO,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillType {
    }

    public interface View extends BaseView, StaggeredRecommendGoodsProtocol.View {

        void updateAddressView(ShippingAddressModel shippingAddressModel);

        void updateReceiptView(ReceiptModel receiptModel);

        /**
         * totalHint is passed next to the rows rather than inside them, so the total line is drawn
         * separately from the list of BillInfoModel entries.
         */
        void updateBillInfoView(List<BillInfoModel> data, String totalHint);

        /**
         * The actions are handed over together with an OrderActionHelper.OrderBean, so the view
         * can send a tapped action back with the order it belongs to.
         */
        void updateBottomActionsView(List<ActionModel> actions, OrderActionHelper.OrderBean dispatchOrderBean);

        void updatePackageViews(List<OrderPackageModel> orderPackageModel, String explainTip, String notifyTip);

        void updateStatusView(OrderStatusBean status);

        /**
         * Takes the nested PreSaleInfoBean type of PreOrderDetailPresenter, so the View interface
         * depends on that presenter class.
         */
        void updatePreInfo(PreOrderDetailPresenter.PreSaleInfoBean preSaleInfoBean);
    }

    public interface Presenter {

        PreSaleOrderModel getOrder();

        String getPreSaleOrderId();

        void loadOrder();

        List<ImageCollectionModel> getReceiptImg();

        boolean checkPackageNeedComment(OrderPackageModel orderPackageModel);

        OrderCommentBean getOrderCommentBean(String packageId);

        /**
         * Returns the list that backs the adapter. getRecommendGoodsStartPosition gives the index
         * in it where recommended goods begin.
         */
        List<BaseAdapterBean> getData();

        int getRecommendGoodsStartPosition();

        void loadGoodsRecommend();

        void getOnlyOnShelfItem(GoodsModel item);
    }
}
