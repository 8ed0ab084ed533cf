/*
 * Binds an order section header: order number, completed icon, delete icon and a countdown label.
 * onBindView stores the order's timeout, in seconds, as a tag on the countdown view. updateTime
 * reads that tag and rewrites the label. When the time has run out, updateTime zeroes the tag and
 * asks the item listener to refresh. The listener is read when the delete click fires, so it may
 * be set after binding.
 */
package com.cytevan.mall.adapter.order_package;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ISectionViewHolder;
import com.cytevan.mall.model.OrderListSectionBean;

public class OrderTitleViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<OrderListSectionBean> {

    public static String UI_ORDER_TITLE = "order_title";

    public OrderTitleViewHolder(View itemView) {
        super(itemView);
        orderSnView = (TextView) XViewUtil.findById(itemView, R.id.tv_order_sn);
        countdownView = (TextView) XViewUtil.findById(itemView, R.id.tv_countdown);
        completedIcon = (ImageView) XViewUtil.findById(itemView, R.id.iv_completed_top);
        deleteIcon = (ImageView) XViewUtil.findById(itemView, R.id.iv_order_delete);
    }

    public static OrderTitleViewHolder create(Context context, ViewGroup parent) {
        return new OrderTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.order_list_title_item, parent, false));
    }

    @Override
    public int getViewType() {
        // The hash of the tag string serves as the view type, the same scheme
        // OrderPackageGoodsAdapter uses.
        return UI_ORDER_TITLE.hashCode();
    }



    private OrderListAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OrderListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ImageView deleteIcon;
    private ImageView completedIcon;
    private TextView countdownView;
    private TextView orderSnView;

    public void updateTime() {
        TextView tv = (TextView) XViewUtil.findById(itemView, R.id.tv_countdown);
        // A missing tag counts as 0, which updateTime treats as no countdown.
        long endTime = tv.getTag(R.id.count_down)!=null? (long) tv.getTag(R.id.count_down) : 0;
        // The end time is in seconds; it is scaled to milliseconds to subtract the clock, then
        // divided back, truncating toward zero.
        long distanceTime = (endTime*1000 - System.currentTimeMillis())/1000;
        if (distanceTime > 0) {
            long day = distanceTime / (24 * 60 * 60);
            // The hour, minute and second values are only displayed when day is 0, and there hour
            // is the total hours: 3725 s gives hour 1, min 2, s 5.
            long hour = (distanceTime / (60 * 60) - day * 24) + day * 24;
            long min = ((distanceTime / 60) - day * 24 * 60 - hour * 60);
            long s = (distanceTime - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // With a day or more left, only whole days are shown, so 90000 s shows 1 day.
            if (day != 0) {
                tv.setText("剩余" + day + "天");
            } else if (hour != 0) {
                tv.setText(XResourcesUtil.getString(R.string.order_count_down_time_hour, hour, min, s));
            } else if (min != 0) {
                tv.setText(XResourcesUtil.getString(R.string.order_count_down_time_minutes, min, s));
            } else {
                tv.setText(XResourcesUtil.getString(R.string.order_count_down_time_second, s));
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            // A nonzero end time here means the countdown just expired. Zeroing the tag makes
            // refresh fire once, and later calls only hide the label.
            if (endTime!=0){
                tv.setTag(R.id.count_down,(long)0);
                if (itemClickListener!=null){
                    itemClickListener.refresh();
                }
                XLogUtil.log().d("adapter_countDown end");
            }
            tv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBindView(View itemView, final OrderListSectionBean data, final int position) {
        completedIcon.setVisibility(data.isShowCompletedIcon() ? View.VISIBLE : View.GONE);
        orderSnView.setText("订单号：" + data.getTitle());
        // Initial visibility comes from getDistanceTime, while the tag holds getTime_out; the next
        // updateTime call recomputes visibility from the tag.
        countdownView.setVisibility(data.getDistanceTime()>0? View.VISIBLE : View.GONE);
        countdownView.setTag(R.id.count_down,data.getTime_out());
        // The delete icon appears only when the section has an action to send with the click.
        if (data.action != null) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Sends the position captured at bind time along with the action, id and
                        // order number.
                        itemClickListener.recycleOrder(position, data.action, data.getId(),data.getTitle());
                    }
                }
            });
        } else {
            deleteIcon.setVisibility(View.GONE);
            // Clearing the handler stops a reused holder from acting on the previous order's
            // action.
            deleteIcon.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
