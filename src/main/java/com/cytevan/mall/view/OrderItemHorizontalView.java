/*
 * Shows an order's goods as a horizontal strip of images, with a total-quantity label that opens
 * the full item list. The constructors inflate the layout and set up the list once. setData then
 * fills the strip, sums the quantities into the count field and puts a click handler on the label.
 * When tapped, that handler uses type to choose the tracking page and the activity to open, and
 * passes that activity the same count and list.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.activity.OrderItemsActivity;
import com.cytevan.mall.activity.PreviewOrderItemsActivity;
import com.cytevan.mall.adapter.OrderGoodsImageAdapter;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class OrderItemHorizontalView extends RelativeLayout{

    RecyclerView rvOrderItems;
    TextView tvCount;
    /**
     * Total quantity from the last non-empty setData call. The click handler reads this field when
     * tapped instead of keeping its own copy.
     */
    int count = 0;

    public OrderItemHorizontalView(Context context) {
        super(context);
        initView(context);
    }

    public OrderItemHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderItemHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.order_item_horizontal_view, this,  true);

        rvOrderItems = (RecyclerView) findViewById(R.id.rv_order_item);
        tvCount = (TextView) findViewById(R.id.tv_order_item_count);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the item images side by side in one scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrderItems.setLayoutManager(linearLayoutManager);

    }

    /**
     * type sets both the adapter's display mode and where a tap on the label leads. pageParam is
     * used for tracking only, and only with types 2 and 3.
     */
    public void setData(final List<OrderItemModel> models, final int type, final String pageParam){

        // An empty list changes nothing, so the previous adapter, count text and click handler
        // stay in place.
        if(!models.isEmpty()){

            OrderGoodsImageAdapter orderGoodsImageAdapter = new OrderGoodsImageAdapter(getContext(), models, type);
            rvOrderItems.setAdapter(orderGoodsImageAdapter);
            // Reset before summing so that repeated calls don't add to the old total. For item
            // counts 2 and 3 the label receives 5.
            count = 0;
            for(OrderItemModel m : models){
                count += m.getCount();
            }

            tvCount.setText(getResources().getString(R.string.order_item_count, count + ""));

            tvCount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pageName = "订单详情";
                    if(type == 5 || type == 4){
                        pageName = "订单预览";

                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                                .action("点击商品清单入口")
                                .isOutpoint("1")
                                .build());

                        // Types 4 and 5 open the preview list. getContext() must be an Activity,
                        // or the cast throws.
                        PreviewOrderItemsActivity.goActivity((Activity) getContext(), type, count, models);
                    }else if(type == 2){
                        // Type 2 sends pageParam unchanged, so a null becomes the text null. Type
                        // 3 below adds the presale_ prefix instead.
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                                .pageParam(pageParam + "")
                                .action("点击商品清单入口")
                                .isOutpoint("1")
                                .build());

                        OrderItemsActivity.goActivity((Activity) getContext(), type, count, models);
                    }else if(type == 3){
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单详情")
                                .pageParam("presale_" + pageParam)
                                .action("点击商品清单入口")
                                .isOutpoint("1")
                                .build());

                        OrderItemsActivity.goActivity((Activity) getContext(), type, count, models);
                    }
                    // Sent for every type. A type matched by no branch opens nothing and keeps the
                    // default page name.
                    EventStatisticsUtil.onEvent("watchOrderItemList", "page",pageName );
                }
            });
        }
    }
}
