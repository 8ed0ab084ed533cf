/*
 * Shows keyword tags in a grid. Each bind builds a new adapter over the given list and sets it on
 * the grid found in the bound cell. Tapping a tag logs a tracking event with the tag's position,
 * then opens the search-result screen for that keyword. The stored context is cast to Activity on
 * click, so create must be given an Activity.
 */
package com.cytevan.views.adapters.index_recommend;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.activity.ShareSearchResultActivity;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XGridView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 图片分类关键字
 */
public class OpusKeywordViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<String>> {

    public static final String TAG = "OpusKeywordViewHolder";
    private Context context;
    private ItemAdapter keywordAdapter;

    /**
     * Looks up no views; the grid is fetched from the cell root on every bind.
     */
    public OpusKeywordViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

    }

    public static OpusKeywordViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_recommend_opus_keywords, parent, false);
        return new OpusKeywordViewHolder(view, context);
    }

    /**
     * A fresh adapter per bind replaces any earlier one, so the grid shows exactly the given list;
     * keywordAdapter keeps only the latest.
     */
    @Override public void onBindView(View cellRootView, List<String> data, boolean isFirstShow) {
        XGridView gridView = ViewHolder.get(cellRootView, R.id.gridview);
        keywordAdapter = new ItemAdapter(context, data);
        gridView.setAdapter(keywordAdapter);
    }

    private void trackKeywordClick(int position) {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u53d1\u73b0-tab1")
                .action("\u70b9\u51fb\u56fe\u7247\u5206\u7c7b")
                .actionParam("position", String.valueOf(position))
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

    private class ItemAdapter extends SimpleAdapter<String> {
        public static final String TAG = "ItemAdapter";
        private Context mContext;

        public ItemAdapter(Context context, List<String> data) {
            super(context, data, R.layout.item_new_index_opus_tag);
            mContext = context;
        }

        /**
         * The listener is set on every call, so a reused view fires for its current keyword and
         * position, not a stale one.
         */
        @Override public View convert(View convertView, final String data, final int position) {
            TextView tv = ViewHolder.get(convertView, R.id.tv_tag);
            tv.setText(data);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Position is the zero-based index in the bound list, sent as a string, e.g.
                    // the third tag sends "2".
                    trackKeywordClick(position);
                    ShareSearchResultActivity.goActivity((Activity) mContext, data);
                }
            });
            return convertView;
        }


    }
}
