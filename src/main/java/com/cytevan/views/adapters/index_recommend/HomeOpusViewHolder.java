/*
 * Shows a horizontal strip of share thumbnails under a title row. Tapping the title or the "more"
 * text opens the feed screen. create inflates the cell, and the constructor wires the inner
 * RecyclerView once; onBindView later refills the same shares list the adapter already holds, so
 * no adapter is built per bind. Tapping a thumbnail logs a tracking event with its position, then
 * opens the detail screen with the tapped share's id and the ids of every share in the strip, in
 * list order.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.community.activitys.FeedActivity;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.lame.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选图片横向列表
 */
public class HomeOpusViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<ShareModel>> {

    public static final String TAG = "HomeOpusViewHolder";
    private Context context;
    private ShareItemAdapter shareAdapter;
    private int itemSpacing = XDensityUtil.dp2px(4.0F);

    /**
     * Handed by reference to ShareItemAdapter, so it must be refilled in place, never replaced,
     * for the adapter to see new data.
     */
    private List<ShareModel> shares = new ArrayList<>();
    /**
     * Parallel to shares: index i holds the id of shares[i]. It is rebuilt on every bind and read
     * at click time, so it reflects the latest bind.
     */
    private ArrayList<String> shareIds = new ArrayList<>();

    private HomeOpusViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvMore = (TextView) itemView.findViewById(com.cytevan.activity.R.id.tv_more);

        // One listener serves both views, so either tap logs the same event and opens the same
        // screen. The context is cast to Activity only at click time, so create must be given an
        // Activity context.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u53d1\u73b0-tab1")
                        .action("\u70b9\u51fb\u7cbe\u9009\u56fe\u7247-\u66f4\u591a")
                        .isOutpoint("1")
                        .build());
                FeedActivity.goActivity((Activity) context);
            }
        };
        tvMore.setOnClickListener(clickListener);
        tvTitle.setOnClickListener(clickListener);

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(com.cytevan.job.R.id.rvList);
        shareAdapter = new ShareItemAdapter(context, shares);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Sets only the right offset, so every item, the last included, gets the gap after it and
        // none before it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = itemSpacing;
            }
        });
        shareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(shareAdapter);
    }

    public static HomeOpusViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(com.cytevan.activity.R.layout.item_index_recommend_home_opus, parent, false);
        return new HomeOpusViewHolder(view, context);
    }

    /**
     * Clears and refills both lists before notifying. For example, binding three shares to a strip
     * that showed five leaves exactly those three. notifyDataSetChanged is needed because the
     * adapter's list was changed in place behind its back.
     */
    @Override public void onBindView(View cellRootView, List<ShareModel> data, boolean isFirstShow) {
        shares.clear();
        shares.addAll(data);
        shareIds.clear();
        for (ShareModel share : shares) shareIds.add(share.getShare_id());
        shareAdapter.notifyDataSetChanged();
    }

    private void trackPhotoClick(int position) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u53d1\u73b0-tab1")
                .action("\u70b9\u51fb\u7cbe\u9009\u56fe\u7247")
                .actionParam("position",String.valueOf(position))
                .isOutpoint("1")
                .build());
    }

    @Override public int getViewType() {
        return 0;
    }

    @Override public void onDestroy() {

    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    private class ShareItemAdapter extends BaseRecyclerAdapter<ShareModel> {

        public ShareItemAdapter(Context context, List<ShareModel> data) {
            super(context, data, com.cytevan.activity.R.layout.item_new_index_pop_opus);
        }

        @Override public void convert(View itemRootView, final ShareModel share, final int position) {
            ImageView iv = ViewHolder.get(itemRootView, com.cytevan.activity.R.id.iv_thumbnail);
            ImageView ivVideo = ViewHolder.get(itemRootView,com.cytevan.activity.R.id.iv_video);
            // TextUtils.isEmpty treats null and "" alike, so the video marker shows only for a
            // non-empty URL. Setting GONE explicitly matters because a reused item view may still
            // show the marker from an earlier share.
            ivVideo.setVisibility(TextUtils.isEmpty(share.getVideo_url()) ? View.GONE : View.VISIBLE);
            // Loads the M-size cover URL with a gray placeholder. The chain has no null checks, so
            // each share must carry a cover with an M entry.
            XImageLoader.get().load(iv, share.getCover().getM().getUrl(), GrayPlaceHolderOption.get());
            // A new listener replaces the one from the view's previous binding, so the captured
            // share and position are always the current item's.
            iv.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    trackPhotoClick(position);
                    SharesDetailActivity.goActivity((Activity) HomeOpusViewHolder.this.context, share.getShare_id(), shareIds);
                }
            });
        }
    }
}
