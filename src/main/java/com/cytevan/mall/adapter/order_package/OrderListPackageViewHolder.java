/*
 * Not a RecyclerView holder but a reusable helper; each convert call fills a package row view from
 * a section bean. It sets the title, the status color, the completed icon, a horizontal goods
 * list, and one button per package action. A comment_package tap calls postCommentEvent and then,
 * because it is not finish_shipping, also goes to PackageActionHelper. A finish_shipping_package
 * tap opens finish shipping. Every other action goes to PackageActionHelper with an
 * OrderCommentBean built from all packages in the summary. The listener field is read at tap time
 * and shared by every row that uses this instance.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.factory.ActionViewHelper;
import com.cytevan.mall.factory.PackageActionHelper;
import com.cytevan.mall.model.OrderCommentBean;
import com.cytevan.mall.model.OrderListSectionBean;
import com.cytevan.mall.model.OrderPackageModel;
import com.cytevan.mall.model.OrderSummaryModel;
import com.cytevan.mall.model.SimpleOrderPackageBean;
import com.cytevan.mall.presenter.FinishShippingBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListPackageViewHolder {

    private Context context;
    private int itemHeight;
    /**
     * Read once in the constructor and used for every row.
     */
    private boolean maxActionViewOutRange;

    public OrderListPackageViewHolder(Context context) {
        this.context = context;
        itemHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp94);
        maxActionViewOutRange = ActionViewHelper.isMaxActionViewOutRange();
    }

    private OrderListAdapter.OnItemClickListener itemClickListener;


    public void convert(View itemView, OrderListSectionBean orderListSectionBean, int position) {
        // A null bean returns at once and leaves whatever the recycled view last showed.
        if(orderListSectionBean == null){return;}
        OrderPackageModel orderPackageModel = orderListSectionBean.getOrderPackage();
        RecyclerView recyclerView = ViewHolder.get(itemView,R.id.rv_package);
        ViewGroup constraintLayout = (ConstraintLayout) ViewHolder.get(itemView,R.id.cl_goods);
        TextView titleView = ViewHolder.get(itemView,R.id.tv_title);
        TextView statusView = ViewHolder.get(itemView,R.id.tv_status);
        LinearLayout actionView = ViewHolder.get(itemView,R.id.ll_actions);
        ImageView completedIcon = ViewHolder.get(itemView,R.id.iv_completed_bottom);
        boolean showCompleted = orderListSectionBean.isShowCompletedIcon();
        completedIcon.setVisibility(showCompleted ? View.VISIBLE : View.GONE);
        titleView.setText(orderPackageModel.getTitle());
        String statusText = orderPackageModel.getStatus_text();
        statusView.setText(statusText);
        // Only the exact text 已取消 is shown in gray; every other status uses the main color.
        if(statusText.equals("已取消")){
            statusView.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        }else{
            statusView.setTextColor(XResourcesUtil.getColor(R.color.main_color));
        }
        boolean hasActions = !orderPackageModel.getActions().isEmpty();
        // Rows are reused, so old buttons must be removed first; otherwise each bind would add
        // more of them.
        actionView.removeAllViews();
        boolean hasOrderItems = !orderPackageModel.getOrder_items().isEmpty();
        constraintLayout.setVisibility(hasOrderItems ? View.VISIBLE : View.GONE);
        if (hasActions) {
            // True only when the package has exactly MAX_ACTION_COUNT actions and the helper's
            // flag is set; every button in the row then gets the same value.
            boolean isOutRangeMax = orderPackageModel.getActions().size() == ActionViewHelper.MAX_ACTION_COUNT && maxActionViewOutRange;
            for (ActionModel action : orderPackageModel.getActions()) {
                View view = ActionViewHelper.createPackageActionBtn(action, context, isOutRangeMax);
                // The helper may return null for an action; that action gets no button.
                if(view != null){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps before a listener is set do nothing.
                            if (itemClickListener == null) {
                                return;
                            }

                            if (action.getAction().equals("comment_package")) {
                                itemClickListener.postCommentEvent(orderPackageModel.getId());
                            }

                            if (action.getAction().equals("finish_shipping_package")) {
                                itemClickListener.toFinishShipping(new FinishShippingBean(orderPackageModel.getOrder_id(), orderPackageModel,orderListSectionBean.getSummary().getPackages()));
                            } else {

                                PackageActionHelper packageActionHelper = new PackageActionHelper();
                                PackageActionHelper.PackageOption packageOption = new PackageActionHelper.PackageOption();
                                packageOption.orderId = (orderPackageModel.getOrder_id());
                                packageOption.packageId = (orderPackageModel.getId());
                                packageOption.pageType = (1);
                                packageOption.action = (action);
                                // Can be null when the summary is missing or has no packages.
                                packageOption.orderCommentBean = buildCommentBean(orderPackageModel.getId(), orderListSectionBean);
                                packageActionHelper.handlePackageAction(context, packageOption);

                            }
                        }
                    });
                    actionView.addView(view);
                }
            }
        }
        actionView.setVisibility(hasActions ? View.VISIBLE : View.GONE);

        // A new layout manager and adapter are made on every bind. When there are no items, the
        // list keeps its old adapter, but its container is hidden.
        if(hasOrderItems){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            OrderPackageGoodsAdapter orderPackageGoodsAdapter = new OrderPackageGoodsAdapter(context,orderPackageModel.getOrder_items());
            orderPackageGoodsAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.toOrderDetail(orderListSectionBean.getAppRoute());
                    }
                }
            });
            recyclerView.setAdapter(orderPackageGoodsAdapter);
        }

    }

    public void setOnItemClickListener(OrderListAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Packages with no items or no actions are skipped. The list keeps the packages that have a
     * comment action, or every remaining package when the summary holds exactly one package. The
     * current package is the first remaining one, or a later one whose id matches packageId.
     * Example: with A (comment), B (no actions) and C (comment) and packageId C, the current
     * package is C and the list is [A, C].
     */
    private OrderCommentBean buildCommentBean(String packageId, OrderListSectionBean orderListSectionBean) {
        OrderSummaryModel summary = orderListSectionBean.getSummary();
        if(summary == null || orderListSectionBean.getSummary().getPackages().isEmpty()){
            return null;
        }
        List<SimpleOrderPackageBean> packageBeanList = new ArrayList<>();
        SimpleOrderPackageBean currentPackageBean = null;
        int packageCount = orderListSectionBean.getSummary().getPackages().size();
        // Counts only packages that were not skipped, so "position 0" means the first package with
        // both items and actions.
        int position = 0;
        for (OrderPackageModel orderPackage : orderListSectionBean.getSummary().getPackages()) {

            if(XUtil.isEmpty(orderPackage.getOrder_items()) || XUtil.isEmpty(orderPackage.getActions())){
                continue;
            }
    
            boolean hasAction = hasCommentAction(orderPackage);
            
            if(hasAction || packageCount == 1){
                packageBeanList.add(new SimpleOrderPackageBean(orderPackage.getId(),orderPackage.getTitle()));
            }
            
            if(orderPackage.getId().equals(packageId)||position == 0){
                currentPackageBean = new SimpleOrderPackageBean(orderPackage.getId(),orderPackage.getTitle());
            }
            position ++;
        }
        
        OrderCommentBean orderCommentBean = new OrderCommentBean();
        orderCommentBean.setCurrentPackageBean(currentPackageBean);
        orderCommentBean.setPackageBeanList(packageBeanList);
        orderCommentBean.setOrderId(orderListSectionBean.getSummary().getOrder_id());
        return orderCommentBean;
    }

    /**
     * Returns true at the first comment_package action. A null package, or one with no items,
     * counts as having none.
     */
    private boolean hasCommentAction(OrderPackageModel orderPackageModel){
        boolean hasAction = false;
        if(orderPackageModel == null || XUtil.isEmpty(orderPackageModel.getOrder_items())){
            return false;
        }
        for (ActionModel action : orderPackageModel.getActions()) {
            hasAction = action.getAction().equals("comment_package");
            if(hasAction){
                return true;
            }
        }
        return hasAction;
    }

}
