/*
 * Header row whose "more" text and arrow both record a page-hit event and then open the mall index
 * route. It carries no data, so binding, recycling and destroy do nothing, and it reports view
 * type 0.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class AdHeaderViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<ShareModel>> {

    public static final String TAG = "AdHeaderViewHolder";

    private Context mContext;

    /**
     * Inflates with attachToRoot false, as a RecyclerView holder requires, because the
     * RecyclerView attaches the view itself.
     */
    public static AdHeaderViewHolder create(Context context, ViewGroup parent) {
        return new AdHeaderViewHolder(
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_index_recommend_ad_sence_header, parent, false),
                context);
    }

    /**
     * The context is later cast to Activity for routing, so it must be an Activity.
     */
    public AdHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;

        TextView moreView = itemView.findViewById(R.id.tv_more);
        ImageView arrowView = itemView.findViewById(R.id.iv_arrow);

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMallIndex();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMallIndex();
            }
        });
    }

    @Override
    public void onBindView(View headerView, List<ShareModel> shareModels, boolean hasHeader) {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder itemHolder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Shared by both clickable views. The tracking event is sent before navigation starts.
     */
    private void openMallIndex() {
        UserTrackerModel model = new UserTrackerModel.Builder("发现-tab1").action("点击热卖商品").isOutpoint("1").build();
        EventStatisticsUtil.onPageHit(model);

        RouteProxy.goActivity((Activity) mContext, "lorroro://atest_mall_index");
    }
}
