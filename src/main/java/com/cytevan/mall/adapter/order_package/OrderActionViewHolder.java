/*
 * Binds the bottom action row of an order. The payable total is shown only while the summary
 * status text starts with 待付. The single action button gets its text and highlight style. A
 * debounced tap is forwarded to the adapter's listener with the order summary and the action. The
 * listener is a field that is read at tap time, so it may be set after onBindView, as the adapter
 * does.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.utils.ClickUtils;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ISectionViewHolder;
import com.cytevan.mall.factory.ActionViewHelper;
import com.cytevan.mall.model.OrderListSectionBean;

public class OrderActionViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<OrderListSectionBean> {

    /**
     * Its hashCode is what OrderListAdapter returns for items of type 90 and uses to create this
     * holder.
     */
    public static String UI_ORDER_ACTION = "order_action";

    public static OrderActionViewHolder create(Context context, ViewGroup parent) {
        return new OrderActionViewHolder(LayoutInflater.from(context).inflate(R.layout.order_list_action_item, parent, false));
    }

    private TextView totalPriceView;
    private TextView actionView;
    /**
     * Supplied by OrderListAdapter on every bind; it stays null until the first set.
     */
    private OrderListAdapter.OnItemClickListener itemClickListener;

    public OrderActionViewHolder(View itemView) {
        super(itemView);
        totalPriceView = XViewUtil.findById(itemView,R.id.tv_total_price);
        actionView = XViewUtil.findById(itemView,R.id.tv_action);
    }

    @Override
    public int getViewType() {
        return UI_ORDER_ACTION.hashCode();
    }

    public void setOnItemClickListener(OrderListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onBindView(View contentView, OrderListSectionBean orderListSectionBean, int position) {
        double pay_price = orderListSectionBean.getSummary().getPay_price();
        ActionModel action = orderListSectionBean.getAction();
        String text = action.getText();
        // Needs a non-null status text. Only a prefix match decides whether the total is shown.
        boolean pay = orderListSectionBean.getSummary().getStatus_text().startsWith("待付");
        totalPriceView.setVisibility(pay? View.VISIBLE :View.GONE);
        // The text is set even when the view is hidden, so showing it later needs no rebinding.
        totalPriceView.setText(String.format("应付: ￥%s",XDecimalUtil.fractionDigits(pay_price)));
        actionView.setText(text);
        ActionViewHelper.setActionBtnHighLight(actionView,action.is_highlight());

        // A new listener on every bind replaces the old one, so a tap reports the summary and
        // action of the bean bound most recently.
        ClickUtils.applyGlobalDebouncing(actionView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if(itemClickListener != null){
                    itemClickListener.handleOrderAction(orderListSectionBean.getSummary(),action);
                }
            }
        });
    }

}
