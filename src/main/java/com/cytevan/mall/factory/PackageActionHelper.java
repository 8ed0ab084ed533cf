/*
 * Turns an order package's action into a UI response: opening the mall chat, sending a repackage
 * request and then opening the cart, or opening the order progress or order review screens.
 * Callers fill a PackageOption and pass it with a Context to handlePackageAction, and can call
 * supportAction beforehand to check whether an action string is recognized. For the two progress
 * actions, trackOrderAction records statistics before navigating, and pageType picks between the
 * list event and the detail event. For buy_package, the option's view is disabled before the
 * request and re-enabled in the subscriber's onFinally. Every navigating branch casts the Context
 * to Activity.
 */
package com.cytevan.mall.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.mall.activity.CartActivity;
import com.cytevan.mall.activity.OrderProgressActivity;
import com.cytevan.mall.data.repository.OrderDataSource;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.view.activity.OrderReviewsActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class PackageActionHelper {

    /**
     * Inputs for one handlePackageAction call: action selects the branch, and the branch decides
     * which other fields are read, for example orderCommentBean only for comment_package and view
     * only for buy_package.
     */
    public static class PackageOption {
        /** 事件统计页面类型，目前支持1订单列表，2普通商品订单详情，3预售订单详情 */
        public int pageType;
        /** 订单状态 */
        public String orderStatus;
        /** 订单id */
        public String orderId;
        /**
         * Sent together with orderId to both the repackage request and the progress screen.
         */
        public String packageId;
        public ActionModel action;
        // 订单评论可使用
        public OrderCommentBean orderCommentBean;
        // 操作期间禁用的按钮，结束后恢复可用
        public View view;
    }

    /**
     * pageType 2 or 3 fires an extra click event carrying the status, and orderStatus + "" turns a
     * null status into the text "null". pageType 1 records an order list hit, and any other value
     * records an order detail hit. With pageType 3 and orderId "123", the page param becomes
     * "presale_123". option.action must be non-null, which handlePackageAction checks before
     * calling this.
     */
    private void trackOrderAction(PackageOption option) {
        if (option.pageType == 2 || option.pageType == 3) {
            EventStatisticsUtil.onEvent("clickWaybillOnOrderDetail", "status", option.orderStatus + "");
        }

        if (option.pageType == 1) {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder("订单列表")
                            .action("点击" + option.action.getText())
                            .isOutpoint("1")
                            .build()
            );
        } else {
            boolean isPreSale = option.pageType == 3;
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder("订单详情")
                            .pageParam(isPreSale ? "presale_" + option.orderId : option.orderId)
                            .action("点击" + option.action.getText())
                            .isOutpoint("1")
                            .build()
            );
        }
    }

    /**
     * Returns true for six action strings, so callers can decide whether to offer an action before
     * handing it to handlePackageAction.
     */
    public static boolean supportAction(ActionModel action) {
        switch (action.getAction()) {
            case "refund":
            case "buy_package":
            case "progress_package":
            case "presale_progress_package":
            case "finish_shipping_package":
            case "comment_package":
                return true;
            default:
                return false;
        }
    }

    public void handlePackageAction(Context context, PackageOption option) {
        // A missing option or action is ignored silently, so no navigation and no tracking happen.
        if (option == null || option.action == null) {
            return;
        }
        switch (option.action.getAction()) {
            case "refund":
                ChatUtil.startMallChat(context);
                break;
            case "buy_package":
                // Disabling the view before the request stops repeated taps from sending duplicate
                // repackage calls; repackageOrder's onFinally turns it back on.
                if (option.view != null) {
                    option.view.setEnabled(false);
                    option.view.setClickable(false);
                }
                repackageOrder(context, option.view, option.orderId, option.packageId);
                break;
            case "progress_package":
                trackOrderAction(option);
                // The last argument is 2 here and 3 in the presale branch, the same numbers used
                // as pageType for normal and presale order details.
                OrderProgressActivity.goActivity((Activity) context, option.orderId, option.packageId, 2);
                break;
            case "presale_progress_package":
                trackOrderAction(option);
                OrderProgressActivity.goActivity((Activity) context, option.orderId, option.packageId, 3);
                break;
            case "comment_package":
                // Without a comment bean there is nothing to show on the review screen, so the
                // method returns without navigating.
                if (option.orderCommentBean == null) {
                    return;
                }
                OrderReviewsActivity.goActivity((Activity) context, option.orderCommentBean);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the repackage request for the order and package, with scheduling applied by
     * RxHelper.applySchedule, and opens the cart when onNext arrives. The captured context must be
     * an Activity for that navigation. targetView may be null when the caller gave no view.
     */
    private void repackageOrder(Context context, View targetView, String orderId, String packageId) {
        OrderDataSource
                .Factory
                .get()
                .repackage(orderId, packageId)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        CartActivity.goActivity((Activity) context);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Restores the view that handlePackageAction disabled, so the button
                        // becomes usable again after the request ends.
                        if (targetView != null) {
                            targetView.setEnabled(true);
                            targetView.setClickable(true);
                        }
                    }
                });
    }
}
