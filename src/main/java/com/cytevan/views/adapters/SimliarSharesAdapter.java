/*
 * Shows similar shared items as square thumbnails in a simple list adapter. Each cell is sized to
 * a third of the screen width after a fixed margin and loads the item's medium cover image.
 * Tapping a cell records two tracking events and opens the detail screen for that item's share id.
 * The id set through setId is sent as the page parameter of the click event, so it should be set
 * before cells can be tapped; until then that parameter is null.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SimliarSharesAdapter extends SimpleAdapter<ShareModel> {

    /**
     * Computed once, when the adapter is built: screen width minus the dp32 dimension, divided by
     * three with integer division. For example, a 1080 px screen with a 96 px margin gives 328 px
     * squares.
     */
    private int width = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp32)) / 3;
    private String id;

    public SimliarSharesAdapter(Context mContext, List<ShareModel> mData) {
        super(mContext, mData, com.cytevan.activity.R.layout.simliar_shares_adapter_item);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public View convert(View convertView, final ShareModel item, int position) {
        ImageView iv_simliar_shares_adapter_item = (ImageView) ViewHolder.get(convertView, com.cytevan.activity.R.id.iv_simliar_shares_adapter_item);
        // Replaces the image's layout params on every bind with a width-by-width square, so all
        // cells match regardless of the image size.
        iv_simliar_shares_adapter_item.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        XImageLoader.get().load(iv_simliar_shares_adapter_item,item.getCover().getM().getUrl());

        iv_simliar_shares_adapter_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickSimilarOpusOnOupsDetailPage");

                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder("美图详情")
                                .pageParam(id)
                                .action("点击看了又看")
                                .isOutpoint("1")
                                .build()
                );

                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity context, or a tap throws.
                SharesDetailActivity.goActivity((Activity) mContext,item.getShare_id(),null);
            }
        });
        return convertView;
    }
}
