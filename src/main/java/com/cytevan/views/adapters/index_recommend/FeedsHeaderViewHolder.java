/*
 * Header row whose title, "more" text and arrow each record a page-hit event and then open the
 * circle index route. It binds no data, so onBindView, recycling and destroy do nothing, and it
 * reports view type 0.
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

import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.lame.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class FeedsHeaderViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<ShareModel>> {

    public static final String TAG = "FeedsHeaderViewHolder";

    private Context mContext;
    private TextView titleView;
    private ImageView arrowView;
    private TextView moreView;

    /**
     * Inflates without attaching to parent and leaves that to RecyclerView.
     */
    public static FeedsHeaderViewHolder create(Context context, ViewGroup parent) {
        return new FeedsHeaderViewHolder(
                LayoutInflater.from(context).inflate(com.cytevan.activity.R.layout.item_index_recommend_feeds_header, parent, false),
                context
        );
    }

    /**
     * context must be an Activity, since openCircleIndex casts it for routing.
     */
    public FeedsHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        titleView = itemView.findViewById(R.id.tv_title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCircleIndex();
            }
        });
        moreView = itemView.findViewById(com.cytevan.activity.R.id.tv_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCircleIndex();
            }
        });
        arrowView = itemView.findViewById(com.cytevan.job.R.id.iv_arrow);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCircleIndex();
            }
        });
    }

    /**
     * The list argument is ignored and nothing is bound.
     */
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
     * All three views use this same handler, so each tap logs one 点击热门帖子-更多 event before
     * navigating.
     */
    private void openCircleIndex() {
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("发现-tab1").action("点击热门帖子-更多").isOutpoint("1").build();
        EventStatisticsUtil.onPageHit(userTrackerModel);

        RouteProxy.goActivity((Activity) mContext, "lorroro://atest_circle_index");
    }
}
