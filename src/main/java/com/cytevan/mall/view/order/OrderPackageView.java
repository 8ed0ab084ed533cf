/*
 * Renders one package of an order: its title, status text, goods and a row of action buttons.
 * setData rebuilds all of this on each call. One item gets an OrderSingleGoodsView with its own
 * click routing, several items go to an OrderItemHorizontalView, and each action becomes a button
 * built by ActionViewHelper. A button tap goes either to the listener set through setListener
 * (finish shipping) or to a PackageActionHelper filled from the package, order and comment data.
 * Taps cast the context to Activity, so the view must be hosted in an Activity.
 */
package com.cytevan.mall.view.order;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.factory.ActionViewHelper;
import com.cytevan.mall.factory.PackageActionHelper;
import com.cytevan.mall.interfaces.OnFinishShippingActionListener;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.view.OrderItemHorizontalView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class OrderPackageView extends FrameLayout {
    private TextView tvName;
    private TextView tvStatus;
    private FrameLayout flItem;
    private LinearLayout llActions;
    private View vActionsTopLine;
    private OnFinishShippingActionListener listener;
    /**
     * Read once from ActionViewHelper when the view is built, then reused for every setData call.
     */
    private boolean isMaxActionViewOutRange;

    public OrderPackageView(Context context) {
        super(context);
        initView(context);
    }

    public OrderPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Logs a goods tap. On pageType 3 the page param gets a "presale_" prefix, so order "123" is
     * logged as "presale_123".
     */
    private void event(String orderId, int pageType) {
        if (pageType==3) {
            orderId = "presale_"+orderId;
        }
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情").pageParam(orderId).action("点击商品").isOutpoint("1").build());
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_package_view, this, true);
        flItem = (FrameLayout) findViewById(R.id.fl_goods);
        llActions = (LinearLayout) findViewById(R.id.ll_actions);
        vActionsTopLine = findViewById(R.id.v_line);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        isMaxActionViewOutRange = ActionViewHelper.isMaxActionViewOutRange();
    }

    public void setData(final OrderPackageModel model, final int pageType, final String orderId, final OrderCommentBean orderCommentBean) {
        tvName.setText(model.getTitle());
        String status = model.getStatus_text();
        tvStatus.setText(status);
        // Only the exact text "已取消" gets the grey colour; any other status uses the main colour.
        if (status.equals("已取消")) {
            tvStatus.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        } else {
            tvStatus.setTextColor(XResourcesUtil.getColor(R.color.main_color));
        }
        // Cleared first so that rebinding the same view replaces the goods instead of stacking
        // them.
        flItem.removeAllViews();
        // Exactly one item shows the single-goods view, and if that item is null nothing is added.
        // Two or more items use the horizontal list, and an empty list adds nothing.
        if (model.getOrder_items().size() == 1) {
            final OrderItemModel itemModel = model.getOrder_items().get(0);
            if (itemModel != null) {
                OrderSingleGoodsView view = new OrderSingleGoodsView(getContext());
                view.setData(itemModel, pageType);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event(orderId, pageType);
                        // A non-empty app route wins. Otherwise the goods detail page opens by
                        // goods id, with empty and zero extra arguments.
                        if (XTextUtil.isNotEmpty(itemModel.getApp_route())) {
                            RouteProxy.goActivity((Activity) getContext(), itemModel.getApp_route());
                        } else {
                            RouteUtil.Companion.gotoGoodsDetail((Activity) getContext(), itemModel.getGoods_id(), "", 0, "");
                        }
                    }
                });
                flItem.addView(view);
            }
        } else if (!model.getOrder_items().isEmpty()) {
            OrderItemHorizontalView view = new OrderItemHorizontalView(getContext());
            view.setData(model.getOrder_items(), pageType,orderId);

            flItem.addView(view);
        }

        // The divider above the actions is shown whenever the package has items, even if it has no
        // actions.
        vActionsTopLine.setVisibility(model.getOrder_items().isEmpty() ? View.GONE : View.VISIBLE);
        llActions.removeAllViews();
        if (model.getActions().isEmpty()) {
            llActions.setVisibility(View.GONE);
        } else {
            llActions.setVisibility(View.VISIBLE);
            // The same flag is passed to every button. It is true only when the action count
            // equals MAX_ACTION_COUNT and the helper reported the maximum as out of range.
            boolean outOfRange = model.getActions().size() == ActionViewHelper.MAX_ACTION_COUNT && isMaxActionViewOutRange;
            for (final ActionModel actionModel : model.getActions()) {
                View view = ActionViewHelper.createPackageActionBtn(actionModel, getContext(),outOfRange);
                // Actions for which the helper returns no view get no button.
                if (view != null) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "comment_package" action is logged first and then handled like
                            // any other action. Its page param stays empty unless pageType is 3,
                            // when it becomes "presale_" plus the package's order id.
                            if (actionModel.getAction().equals("comment_package")){
                                String orderId = "";
                                if (pageType==3) {
                                    orderId = "presale_"+model.getOrder_id();
                                }
                                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                                        .pageParam(orderId)
                                        .action("点击评价晒单")
                                        .actionParam("location", "包裹后")
                                        .actionParam("package_id", model.getId())
                                        .isOutpoint("1")
                                        .build());
                            }

                            // Finishing shipping is left to the listener, which receives the whole
                            // package; with no listener set, the tap does nothing.
                            if(actionModel.getAction().equals("finish_shipping_package")){
                                if (listener!=null){
                                    listener.doAction(model);
                                }
                            }else {
                                PackageActionHelper packageActionHelper = new PackageActionHelper();
                                PackageActionHelper.PackageOption packageOption = new PackageActionHelper.PackageOption();
                                // This orderId is the setData argument, because the local of the
                                // same name above ends with its if block.
                                packageOption.orderId = orderId;
                                packageOption.packageId = model.getId();
                                packageOption.pageType = pageType;
                                packageOption.action = actionModel;
                                packageOption.orderStatus = model.getOrder_status_text();
                                packageOption.orderCommentBean = orderCommentBean;
                                packageActionHelper.handlePackageAction(getContext(), packageOption);
                            }
                        }
                    });
                    llActions.addView(view);
                }
            }
        }

    }

    public void setListener(OnFinishShippingActionListener listener) {
        this.listener = listener;
    }
}
