/*
 * Feeds a RecyclerView with ad beans whose own type() value selects the row kind, lets the
 * AdListTypeFactory passed to the constructor build each holder, and binds every row through
 * BaseAdViewHolder. Each bind also installs a click callback that sends a page-hit statistics
 * event for the tapped MallAdItemModel.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.interfaces.OnAdItemClickCallBack;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class PopularServiceAdapter extends BaseRecyclerAdapter<BaseAdapterBean>{

    private AdListTypeFactory typeFactory;

    public PopularServiceAdapter(Context context, List<BaseAdapterBean> list, AdListTypeFactory typeFactory) {
        super(context, list, R.layout.item_undefined);
        this.typeFactory = typeFactory;
    }

    @Override
    public void convert(View view, BaseAdapterBean item, int position) {

    }

    @Override
    public int getItemSubViewType(int position) {
        // The bean's type() is returned unchanged as the view type, so the number the factory
        // receives when creating a holder is exactly the bean's own value.
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        return typeFactory.onCreateViewHolder(parent, viewType);
    }


    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, BaseAdapterBean item, int position) {
        // The cast assumes every holder the factory creates extends BaseAdViewHolder; any other
        // holder class throws ClassCastException here.
        BaseAdViewHolder adViewHolder = (BaseAdViewHolder)holder;
        adViewHolder.onBindViewHolder(item);
        adViewHolder.setOnAdItemClickCallBack(new OnAdItemClickCallBack() {
            @Override
            public void itemClickCallBack(MallAdItemModel item) {
                // Builds the event with fixed page, page-param and action strings plus an outpoint
                // flag of "1", and attaches the clicked item's id and app_route so the click can
                // be traced to its target.
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("常购清单")
                                .pageParam("服务")
                                .action("点击服务")
                                .isOutpoint("1")
                                .actionParam("id",item.getId())
                                .actionParam("app_route",item.getApp_route())
                                .build());
            }
        });

    }
}
