/*
 * Adapter for the order list, with three kinds of row. Items of type 100 become title rows, items
 * of type 90 become action rows, and the rest are handled by convert, which fills package rows
 * through one shared OrderListPackageViewHolder. Title holders whose bean has a positive distance
 * time are kept in a list, so notifyData can call updateTime on each of them. One
 * OnItemClickListener serves every row and is passed down to each holder as it binds.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.model.OrderListSectionBean;
import com.cytevan.mall.model.OrderSummaryModel;
import com.cytevan.mall.presenter.FinishShippingBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListSectionBean> {

    /**
     * Public, but this class reads and changes it only inside a lock on the list itself. The
     * contains check keeps each holder at most once.
     */
    public List<OrderTitleViewHolder> orderTitleViewHolderList = new ArrayList<>();

    /**
     * One helper for all package rows. It holds a single listener field, so every row shares
     * whatever listener was set last.
     */
    private OrderListPackageViewHolder orderListPackageViewHolder;

    public OrderListAdapter(Context context, List<OrderListSectionBean> dataList) {
        super(context, dataList,R.layout.order_list_package_item);
        orderListPackageViewHolder = new OrderListPackageViewHolder(context);
    }

    /**
     * Adds a holder when it should be tracked and is missing, and removes it when it should not be
     * tracked and is present; otherwise does nothing. Example: a holder rebound to a bean whose
     * distance time is 0 leaves the list and stops getting updateTime calls.
     */
    private void handelTitleViewHolder(OrderTitleViewHolder holder,boolean isExists){
        synchronized (orderTitleViewHolderList){
            if(orderTitleViewHolderList.contains(holder)){
                if(!isExists){
                    orderTitleViewHolderList.remove(holder);
                }
            }else{
                if(isExists){
                    orderTitleViewHolderList.add(holder);
                }
            }
        }
    }

    /**
     * Only empties the list. The holders and their views are left as they are.
     */
    public void cleanTitleViewHolder(){
        synchronized (orderTitleViewHolderList){
            if(!orderTitleViewHolderList.isEmpty()){
                orderTitleViewHolderList.clear();
            }
        }
    }

    @Override
    public int getItemSubViewType(int position) {
        // Any other type returns 0. onCreateSubViewHolder matches neither key for 0 and returns
        // null.
        int type = getItem(position).getType();
        if(type == 100){return OrderTitleViewHolder.UI_ORDER_TITLE.hashCode();}
        else if(type == 90){return OrderActionViewHolder.UI_ORDER_ACTION.hashCode();}
        return 0;
    }

    /**
     * Holds the lock for the whole loop, so adds and removals from other threads wait until every
     * tracked title has been updated.
     */
    public void notifyData(){
        synchronized (orderTitleViewHolderList){
            if(orderTitleViewHolderList.isEmpty()){return;}
            for (OrderTitleViewHolder orderTitleViewHolder : orderTitleViewHolderList) {
                orderTitleViewHolder.updateTime();
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // Compares against the same hash values that getItemSubViewType returns, so the two
        // methods must stay in step.
        if(viewType == OrderTitleViewHolder.UI_ORDER_TITLE.hashCode()){
            return OrderTitleViewHolder.create(getContext(), parent);
        }else if(viewType == OrderActionViewHolder.UI_ORDER_ACTION.hashCode()){
            return OrderActionViewHolder.create(getContext(), parent);
        }
        return null;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(View itemView, OrderListSectionBean orderListSectionBean, int position) {
        // The helper fills the row first. The listener is set afterwards, which is fine because
        // the helper reads its listener only when a button is tapped.
        orderListPackageViewHolder.convert(itemView,orderListSectionBean,position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.toOrderDetail(orderListSectionBean.getAppRoute());
                }
            }
        });
        orderListPackageViewHolder.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, OrderListSectionBean orderListSectionBean, int position) {
        // Runs the base adapter's binding before the holder-specific work.
        super.onBindSubViewHolder(holder, orderListSectionBean, position);
        if(holder instanceof OrderTitleViewHolder){
            OrderTitleViewHolder orderTitleViewHolder = (OrderTitleViewHolder) holder;
            // Updates tracking before binding, so a title with time remaining is in the list
            // before its first notifyData.
            handelTitleViewHolder(orderTitleViewHolder,orderListSectionBean.getDistanceTime() > 0);
            orderTitleViewHolder.setOnItemClickListener(onItemClickListener);
            orderTitleViewHolder.onBindView(holder.itemView,orderListSectionBean,position);
        }else if(holder instanceof OrderActionViewHolder){
            OrderActionViewHolder orderActionViewHolder = (OrderActionViewHolder) holder;
            orderActionViewHolder.onBindView(holder.itemView,orderListSectionBean,position);
            orderActionViewHolder.setOnItemClickListener(onItemClickListener);
        }
        // A tap on the whole row opens the order detail. This replaces any click listener the
        // holder may have set on its own item view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.toOrderDetail(orderListSectionBean.getAppRoute());
                }
            }
        });
    }

    /**
     * One callback set for every row type: navigation, comments, package actions, refresh, and the
     * bottom action button.
     */
    public interface OnItemClickListener {

        void toFinishShipping(FinishShippingBean finishShippingBean);

        void toOrderDetail(String route);

        void postCommentEvent(String orderId);

        void recycleOrder(int type,ActionModel action, String orderId, String packageId);

        void refresh();


        /**
         * 处理底部按钮点击
         * @param summaryModel
         */
        void handleOrderAction(OrderSummaryModel summaryModel, ActionModel actionModel);

    }

}
