/*
 * Binds each ShareModel search result to an item layout that shows the share's cover thumbnail.
 * Tapping the thumbnail records a click event in two statistics calls and then opens the share's
 * detail screen.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.activity.R;
import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 搜索列表：搜索结果Adapter
 */
public class OpusSearchSliceAdapter extends SimpleAdapter<ShareModel> {

    public static final String TAG = "OpusSearchSliceAdapter";
    private String mKeyword;
    private static final String PAGE_NAME = "综合搜索结果页";
    /**
     * Kept only to start the detail screen, so the adapter must be built with an Activity context
     * for the cast in the click handler to succeed.
     */
    private Context mContext;

    public OpusSearchSliceAdapter(Context context, List<ShareModel> shareModels) {
        super(context, shareModels, R.layout.search_slice_sub_item_opus);
        mContext = context;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * A new listener is set on every bind, so a recycled view always opens the share bound at the
     * current position, captured through the final parameter.
     */
    @Override
    public View convert(View view, final ShareModel shareModel, int position) {
        RoundedView rivThumb = ViewHolder.get(view, R.id.iv_thumbnail);
        // Uses the medium-size image of the cover. A null cover or null medium entry would throw a
        // NullPointerException here.
        rivThumb.setImageURL(shareModel.getCover().getM().getUrl());
        rivThumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickResultOnIntegratedSearchResultPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击搜索结果").actionParam("type", "美图结果").build());
                // The third argument is passed as null.
                SharesDetailActivity.goActivity((Activity) mContext, shareModel.getShare_id(), null);
            }
        });

        return view;
    }


}
