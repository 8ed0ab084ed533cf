/*
 * Turns an action the user picks on an order list or order detail screen into analytics events,
 * confirmation dialogs, network requests and screen changes, and reports results back through
 * OnOrderActionListener. Callers set the current order with setOrderModel before calling
 * handleOrderAction, which returns early while no order is set and replaces the stored context
 * with the one passed in. Cancel actions open a popup of reasons that is fetched once and cached.
 * The action that fetched the reasons decides which of three cancel requests a selection triggers.
 * onDestroy clears the listener, order and context, so later handleOrderAction calls do nothing
 * until a new order is set.
 */
package com.cytevan.mall.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.content.ErrorCode;
import com.cytevan.core.business_center.content.enums.OrderAction;
import com.cytevan.core.business_center.content.intents.SelectPaymentMethodIntent;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.activity.CartActivity;
import com.cytevan.mall.activity.PreSaleFinalPaymentOrderPreviewActivity;
import com.cytevan.mall.activity.SelectPaymentMethodActivity;
import com.cytevan.mall.data.repository.OrderDataSource;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.network.PreSaleApi;
import com.cytevan.mall.view.popup.CancelOrderReasonPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Package: com.cytevan.mall.factory
 * Description: 订单操作工厂
 */

public class OrderActionHelper{

    /**
     * Receives every outcome; every call site checks it for null, so a cleared listener just drops
     * results.
     */
    private OnOrderActionListener listener;
    private OrderBean order;
    /**
     * Chooses which analytics events fire: 1 gives list-page events, and 2 or 3 give detail-page
     * events. The pay, deposit_pay and final-payment branches test only for 2, so pageType 3 sends
     * no event there.
     */
    private int pageType; // 1--订单列表页，2、3--订单详情页

    /**
     * Package-private so CancelReasonSubscriber can read it; handleOrderAction overwrites it, so
     * later callbacks use the most recent context.
     */
    Context context;

    public OrderActionHelper(Context context,OnOrderActionListener listener,int pageType) {
        this.context = context;
        this.listener = listener;
        this.pageType = pageType;
    }

    /**
     * 判断OrderAction是否支持订单列表页操作
     * @param action
     * @return t-支持订单列表页操作 f-不支持订单列表页操作
     */
    public static boolean supportActionInOrderList(ActionModel action){
        // Returns false for a null action and for any action string not listed. For example, "pay"
        // gives true and "cancel_paid" gives false.
        boolean isSupport = false;
        if (action==null)return isSupport;
        String currentAction = action.getAction();
        switch (currentAction){
            case "deposit_pay":
            case "pay":
            case "final_payment_preview":
            case "final_payment_pay":
            case "recycle_order":
            case "recycle_presale_order":
            case "comment_package":
                isSupport = true;
                break;
        }
        return isSupport;
    }

    /**
     * 添加商品到购物车
     * @param order_id
     */
    public void addOrderItemToCart(final View targetView,String order_id){
        // Asks the server to reorder the order's items and opens the cart on success. onFinally
        // runs whether the request succeeds or fails, so the button disabled in the buy branch is
        // always enabled again.
        OrderDataSource.Factory.get().reorder(order_id)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // targetView may be null, for example when findViewWithTag finds nothing.
                        if (targetView!=null){
                            targetView.setEnabled(true);
                            targetView.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Casts the stored context, so it must be an Activity when the response
                        // arrives.
                        CartActivity.goActivity((Activity) context);
                    }
                });
    }
    /**
     * 修改订单
     * @param order_id
     */
    public void editOrder(final View targetView,String order_id){
        // Same flow as addOrderItemToCart but calls updateOrder; after a successful edit the user
        // also lands in the cart.
        OrderDataSource.Factory.get().updateOrder(order_id)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // showEditOrderDialog passes null here, because there is no button to
                        // enable again.
                        if (targetView!=null){
                            targetView.setEnabled(true);
                            targetView.setClickable(true);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        CartActivity.goActivity((Activity) context);//跳到购物车
                    }
                });
    }

    /**
     * 处理订单动作
     * @param context
     * @param orderAction
     */
    public void handleOrderAction(Context context,OrderAction orderAction,View targetView){
        // Async callbacks started later read this field, so they use the context from the most
        // recent call.
        this.context = context;
        // With no order set, nothing is tracked and no action runs.
        if (order==null)return;
        switch (orderAction){
            case buy://重新购买
                // Looks for the pressed button by its OrderAction tag in targetView and its
                // children. The result, which may be null, is passed on so the button can be
                // enabled again after the request.
                View findViewWithTag = targetView.findViewWithTag(orderAction);
                // The button is disabled only on detail pages, which blocks repeated taps while
                // the reorder request runs.
                if (pageType==2||pageType==3){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(order.id).action("点击再次购买").build());
                    EventStatisticsUtil.onEvent("clickBuyAgainOnOrderDetail","orderStatus",""+order.status_text);
                    if (findViewWithTag != null){
                        findViewWithTag.setEnabled(false);
                        findViewWithTag.setClickable(false);
                    }
                }
                addOrderItemToCart(findViewWithTag,order.id);
                break;
            case pay://线上全款支付
                if (pageType==1){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表页").action("点击立即付款").actionParam("order_id",order.id).build());
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderListPage", "type", "立即支付");
                }else if (pageType ==2){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情页").action("点击立即付款").pageParam(order.id).build());
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderDetailsPage", "type", "立即支付");
                }
                // The type string is sent to the payment screen and decides which id goes with it;
                // "order_id" sends order.id.
                goToPayment(targetView,"order_id");
                break;
            case deposit_pay: //定金支付
                if (pageType==1){
                    // Deposit orders are tracked with a "presale_" prefix, so id 123 is logged as
                    // "presale_123".
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表页").action("点击立即付款").actionParam("order_id","presale_"+order.id).build());
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderListPage", "type", "立即支付");
                }else if (pageType ==2){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情页").action("点击立即付款").pageParam("presale_"+order.id).build());
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderDetailsPage", "type", "立即支付");
                }
                // Still sends order.id, because goToPayment only switches ids for
                // "final_payment_order_id".
                goToPayment(targetView,"presale_order_id");
                break;
            case final_payment_pay: //尾款支付
                if (pageType==1){
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderListPage", "type", "立即支付");
                }else if (pageType ==2){
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderDetailsPage", "type", "立即支付");
                }
                // The only type that makes goToPayment send order.final_payment_order_id instead
                // of order.id.
                goToPayment(targetView,"final_payment_order_id");
                break;
            case final_payment_preview: //尾款确认 -->订单预览
                if (pageType==1){
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderListPage", "type", "支付尾款");
                }else if (pageType ==2){
                    EventStatisticsUtil.onEvent("clickPayButtonOnOrderDetailsPage", "type", "支付尾款");
                }
                // Events are logged either way, but the preview opens only when the order id is
                // non-empty.
                if (!XTextUtil.isEmpty(order.id)){
                    PreSaleFinalPaymentOrderPreviewActivity.goActivity((Activity)context, order.id);
                }
                break;
            // All cancel actions pass their OrderAction into showCancelReasons; the selection
            // listener uses it later to pick the request.
            case cancel_unpaid://取消未付款订单
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(order.id).action("点击取消订单").build());
                showCancelReasons(targetView,orderAction);
                break;
            case cancel_paid://取消已付款订单
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(order.id).action("点击取消订单").build());
                showCancelReasons(targetView,orderAction);
                break;
            case deposit_cancel:
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+order.id).action("点击取消订单").build());
                showCancelReasons(targetView,orderAction);
                break;
            // Asks for confirmation first; the cancel button does nothing. On confirm, the
            // final-payment order is cancelled at once with an empty reason, without the reason
            // popup.
            case final_payment_modify:
                // 订单修改
                XAlertDialogUtil.myAlertDialog(context, "修改订单后,记得下单支付哦", "取消", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                    }
                }, "修改订单", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+order.id).action("弹窗确认修改").isOutpoint("1").build());
                        cancelFinalPaymentOrder("");
                    }
                });
                break;
            case final_payment_cancel://取消尾款
                showCancelReasons(targetView,orderAction);
                break;
            case modify://修改未付款的订单
                // Sends the detail-page event only when pageType is 2 or 3; the edit dialog opens
                // in every case.
                if (pageType == 2 || pageType == 3) {
                    EventStatisticsUtil.onUMEvent("clickModifyWhenUnpayedOnOrderDetail");
                }
                showEditOrderDialog();
                break;
            // Showing the receipt is left entirely to the listener; nothing happens when it is
            // null.
            case watch_receipt://查看发票
                if (listener != null) {
                    listener.watchReceipt();
                }
                break;
            case refund://申请退款
                if (pageType == 2 || pageType == 3) {
                    EventStatisticsUtil.onUMEvent("clickRequestServiceButtonBelowOnOrderDetailsPage");
                }
                // A refund request only opens the mall chat; this helper sends no refund request
                // itself.
                ChatUtil.startMallChat(context);
                break;
            case finish_shipping://确认收货
                if (listener != null) {
                    listener.onFinishShippingAction();
                }
                break;

            // Both comment actions share goToComment, which tells them apart only for tracking.
            case presale_comment:// 点击评价晒单
                goToComment(orderAction);
                break;
            case comment://点击评价晒单
                goToComment(orderAction);
                break;
            // Both recycle actions share recycleOrder, which picks the delete endpoint from the
            // action.
            case recycle_order://回收订单
                recycleOrder(orderAction);
                break;
            case recycle_presale_order://回收预约订单
                recycleOrder(orderAction);
                break;
        }
    }

    /**
     * The host screen must forward its results here. Only request code 95 with RESULT_OK reports
     * onPayComplete, and it passes null rather than a PayType.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 95 && resultCode == Activity.RESULT_OK) {
            if (listener != null) {
                listener.onPayComplete(null);
            }
        }
    }

    /**
     * After this, handleOrderAction returns early because order is null. Callbacks still running
     * can still reach dismissProgress with a null context.
     */
    public void onDestroy(){

        listener = null;
        order = null;
        context = null;
    }

    /**
     * Must be called before handleOrderAction, since every branch reads fields of this order.
     */
    public void setOrderModel(OrderBean order) {
        this.order = order;
    }

    /**
     * Confirming logs the detail-page hit and then starts the edit request with no button to
     * enable again.
     */
    private void showEditOrderDialog() {
        XAlertDialogUtil.myAlertDialog(this.context, XResourcesUtil.getString(R.string.mall_edit_orders), "取消", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {

            }
        }, "我要修改", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(order.id).action("弹窗确认修改").isOutpoint("1").time(System.currentTimeMillis()).build());
                editOrder(null, order.id);
            }
        });
    }

    /**
     * Used for deposit_cancel and for final_payment_cancel. It requires context to be a
     * BusinessBaseActivity for the progress dialog, and cancelling that dialog only dismisses it
     * while the request keeps running.
     */
    final void cancelPreSaleOrderWithReason(String reason) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+order.id).action("点击取消订单弹窗中确定").build());
        ((BusinessBaseActivity)context).showProgressDialog(context, "正在取消...", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                dismissProgress();
            }
        });
        // The default error toast is turned off, so onError alone decides between ErrorCode
        // handling and a toast.
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build().load(PreSaleApi.cancelPreSaleOrders(order.id,reason)).compose(RxHelper.<Void>applySchedule()).subscribe(new RxSubscriber<Void>() {

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // doErrorCode returns true when it handled the code itself; only otherwise is the
                // server message shown.
                if (!ErrorCode.doErrorCode((Activity) context,errorCode)) {
                    XToastUtil.showToast(errorMsg);
                }
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                dismissProgress();
            }

            @Override
            public void onNext(Void aVoid) {
                if (listener!=null)listener.cancelPreSaleOrder();
            }
        });
    }

    /**
     * Builds the payment request from the current order's timeout, price and wallet flag. For
     * example, type "final_payment_order_id" with final id F7 sends F7, and any other type sends
     * order.id.
     */
    private void goToPayment(View targetView,String type) {
        SelectPaymentMethodIntent selectPaymentMethodIntent = new SelectPaymentMethodIntent(order.time_out, type, type.equals("final_payment_order_id")?order.final_payment_order_id:order.id);
        selectPaymentMethodIntent.price = order.pay_price;
        selectPaymentMethodIntent.useWallet = order.useWallet;
        SelectPaymentMethodActivity.goActivity((Activity) context, selectPaymentMethodIntent);
    }

    /**
     * The confirmation message is built from the recycle_order_tip string and the order's
     * order_sn; cancelling the dialog does nothing.
     */
    private void recycleOrder(final OrderAction orderAction) {
        XAlertDialogUtil.myAlertDialog(context, XResourcesUtil.getString(R.string.recycle_order_tip,XTextUtil.isEmpty(order.order_sn,"")), "取消", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {

            }
        }, "删除", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                //删除订单列表
                boolean isPreSaleOrder = orderAction == OrderAction.recycle_presale_order;
                // Presale orders are deleted through PreSaleApi with an RxRetrofit loader, and
                // other orders through OrderDataSource.deleteOrder. Both call recycleOrderComplete
                // on success.
                if (isPreSaleOrder) {//预售订单
                    RxRetrofit.Builder.newBuilder(context).build().load(PreSaleApi.recycleOrder(order.id)).compose(RxHelper.<Void>applySchedule()).subscribe(new RxSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            if (listener != null) {
                                listener.recycleOrderComplete();
                            }
                        }
                    });
                } else {
                    OrderDataSource.Factory.get().deleteOrder(order.id).compose(RxHelper.<Void>applySchedule()).subscribe(new RxSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            if (listener != null) {
                                listener.recycleOrderComplete();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Cache for the reason popup: cancelReasons is null before any fetch, and the popup stays null
     * until a fetch succeeds.
     */
    CancelOrderReasonPopupWindow cancelReasonPopup;
    List<String> cancelReasons;
    /**
     * A first tap creates the list at once and starts the fetch. A second tap during the fetch
     * finds the list set but no popup, so it does nothing. After success, taps just show the
     * existing popup again. The popup and its listener are built only once, so selections are
     * routed by the action of the call that started the fetch.
     */
    private void showCancelReasons(View targetView, OrderAction orderAction){
        if (cancelReasons==null) {
            cancelReasons = new ArrayList<>();
            StaticDataSource.Factory.get().getCancelOrderReasons().subscribe(new CancelReasonSubscriber(this, orderAction, targetView));
        }else if (cancelReasonPopup!=null){
            cancelReasonPopup.showAtLocation(targetView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Holds the helper, the triggering action and the anchor view so the popup can be built and
     * routed when the reasons arrive.
     */
    class CancelReasonSubscriber extends RxSubscriber<List<String>>{

        final OrderActionHelper orderActionHelper;
        final OrderAction action;
        final View view;

        CancelReasonSubscriber(OrderActionHelper orderActionHelper, OrderAction action, View view) {
            this.orderActionHelper = orderActionHelper;
            this.action = action;
            this.view = view;
        }

        @Override
        protected void onFinally() {
            super.onFinally();
            // Without a popup the fetch did not succeed, so the next call fetches again.
            if (orderActionHelper.cancelReasonPopup==null){
                orderActionHelper.cancelReasons = null;
            }
        }

        @Override
        public void onNext(List<String> cancelReasons) {

            // Starts the list with the placeholder "请选择" at index 0. Fetched reasons ["A","B"]
            // become ["请选择","A","B"].
            orderActionHelper.cancelReasons.clear();
            orderActionHelper.cancelReasons.add("请选择");
            orderActionHelper.cancelReasons.addAll(cancelReasons);

            // Only the first successful emission builds and shows the popup; any later emission
            // only refills the list.
            if (orderActionHelper.cancelReasonPopup==null){
                orderActionHelper.cancelReasonPopup = new CancelOrderReasonPopupWindow(orderActionHelper.context,orderActionHelper.cancelReasons);
                orderActionHelper.cancelReasonPopup.setOnSelectCompleteListener(new CancelReasonSelectListener(this));
                orderActionHelper.cancelReasonPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        /**
         * Reads action from the enclosing subscriber, so routing is fixed when the popup is
         * created.
         */
        class CancelReasonSelectListener implements CancelOrderReasonPopupWindow.OnSelectCompleteListener{

            final CancelReasonSubscriber subscriber;

            CancelReasonSelectListener(CancelReasonSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void OnSelectCompleteListener(String cancelReasons) {

                // deposit_cancel and final_payment_cancel use the presale cancel, cancel_paid and
                // cancel_unpaid use cancelOrder2, and final_payment_modify uses
                // cancelFinalPaymentOrder. Any other action does nothing. The "" + concatenation
                // turns a null reason into the text "null".
                if (action == OrderAction.deposit_cancel) {
                    subscriber.orderActionHelper.cancelPreSaleOrderWithReason(""+cancelReasons);
                } else if (action == OrderAction.final_payment_cancel) {
                    subscriber.orderActionHelper.cancelPreSaleOrderWithReason(""+cancelReasons);
                } else if (action == OrderAction.cancel_paid || action == OrderAction.cancel_unpaid) {
                    subscriber.orderActionHelper.cancelOrder2(""+cancelReasons);
                } else if (action == OrderAction.final_payment_modify){
                    subscriber.orderActionHelper.cancelFinalPaymentOrder(""+cancelReasons);
                }
            }
        }
    }

    /**
     * Cancels a normal order with the chosen reason and passes the updated OrderModel to
     * cancelOrderComplete. Like the presale cancel, it needs a BusinessBaseActivity context for
     * the progress dialog.
     */
    private void cancelOrder2(String cancelReason) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(order.id).action("点击取消订单弹窗中确定").build());
        ((BusinessBaseActivity)context).showProgressDialog(context, "正在取消...", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                dismissProgress();
            }
        });

        OrderDataSource.Factory.get().cancelOrder(order.id,cancelReason).compose(RxHelper.<OrderModel>applySchedule()).subscribe(new RxSubscriber<OrderModel>() {
            @Override
            public void onNext(OrderModel orderModel) {
                if (listener!=null)listener.cancelOrderComplete(orderModel);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Error 30109 shows a dialog with the mall_cancel_grader text, and 30401 or 30402
                // go to ErrorCode. Every other code shows the message as a toast, where a null
                // message is shown as "null".
                if (errorCode == 30109) {
                    XAlertDialogUtil.simpleBaseDialog(context, "取消不成功", XResourcesUtil.getString(R.string.mall_cancel_grader), null, "我知道了");
                } else if (errorCode == 30401 || errorCode == 30402){
                    ErrorCode.doErrorCode((Activity) context,errorCode);
                } else {
                    XToastUtil.showToast("" + errorMsg);
                }
            }

            @Override
            protected void onFinally() {
                // The progress dialog is dismissed whether the request succeeded or failed.
                dismissProgress();
                super.onFinally();
            }
        });



    }

    /**
     * Sends final_payment_order_id, not order.id. It is reached from the final_payment_modify
     * confirmation with an empty reason, or from the popup with the chosen reason.
     */
    private void cancelFinalPaymentOrder(String reason) {
        ((BusinessBaseActivity)context).showProgressDialog(context, "正在取消...", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                dismissProgress();
            }
        });
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build().load(PreSaleApi.cancelPreSaleFinalPaymentOrders(order.final_payment_order_id,reason)).compose(RxHelper.<Void>applySchedule()).subscribe(new RxSubscriber<Void>() {

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // 30109 always gets the explanatory dialog; other codes get ErrorCode handling
                // first, and a toast only if that did not handle them.
                if (errorCode == 30109) {
                    XAlertDialogUtil.simpleBaseDialog(context, "取消不成功", XResourcesUtil.getString(R.string.mall_cancel_grader), null, "我知道了");
                } else if (!ErrorCode.doErrorCode((Activity) context,errorCode)) {
                    XToastUtil.showToast(errorMsg);
                }
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                dismissProgress();
            }

            @Override
            public void onNext(Void aVoid) {
                // Success reports cancelFinalPayment, the same callback for both the modify path
                // and the popup path.
                if (listener!=null)listener.cancelFinalPayment();
            }
        });
    }

    /**
     * 跳到评价晒单
     * @param orderAction
     */
    private void goToComment(OrderAction orderAction) {
        //统计埋点
        if (pageType == 1) {//订单列表
            // Page events follow pageType as elsewhere; a pageType outside 1 to 3 logs nothing
            // here but still continues.
            EventStatisticsUtil.onUMEvent("clickCommentOnOrderList");
        }else if (pageType == 2||pageType==3) {//订单详情
            EventStatisticsUtil.onUMEvent("clickCommentOnOrderDetail");
        }
        // Both order kinds call toComment(null); they differ only in whether the tracked page id
        // carries the "presale_" prefix.
        if (orderAction == OrderAction.presale_comment) {// 预售订单
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam("presale_"+order.id).action("点击评价晒单").isOutpoint("1").actionParam("location", "底部tabbar").build());
            if (listener!=null)listener.toComment(null);
        } else if (orderAction == OrderAction.comment) {// 在售订单
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(order.id).actionParam("location", "底部tabbar").action("点击评价晒单").isOutpoint("1").build());
            if (listener!=null)listener.toComment(null);
        }
    }

    /**
     * Dismisses only when the context resolves to a BusinessBaseActivity that is not finishing, so
     * a closing screen's dialog is left alone.
     */
    private void dismissProgress() {
        Activity contentActivity = XViewUtil.getContextActivity(context);
        if (contentActivity!=null && !contentActivity.isFinishing() && contentActivity instanceof  BusinessBaseActivity){
            ((BusinessBaseActivity)contentActivity).dismissProgressDialog();
        }
    }

    /**
     * Callbacks the hosting list or detail screen implements; each is called only after its
     * matching request or action completes.
     */
    public interface OnOrderActionListener{
        void cancelOrderComplete(OrderModel order);
        void cancelFinalPayment();
        void watchReceipt();
        void recycleOrderComplete();
        /**
         * Always called with null from this class.
         */
        void toComment(String goodSpecsIDs);// 去评论晒图
        void cancelPreSaleOrder();// 预售订单取消成功后
        void onPayComplete(PayType payType);
        void onFinishShippingAction();
    }

    /**
     * Plain data holder the caller fills for the current order. The three-argument constructor
     * leaves order_sn, useWallet, final_payment_order_id, time_out at null or 0.
     */
    public static class OrderBean {

        public String id;
        public double pay_price;
        public String status_text;
        public String order_sn;

        /**
         * Kept as a String and copied unchanged into the payment intent.
         */
        public String useWallet;
        /** use for payment timeout.*/
        public long time_out;
        /** use for final payment pay.*/
        public String final_payment_order_id;

        public OrderBean() {
        }

        public OrderBean(String id, double pay_price, String status_text) {
            this.id = id;
            this.pay_price = pay_price;
            this.status_text = status_text;
        }
    }
}
