/*
 * Shows one promotional card in the feed: a square image with rounded top corners, an optional
 * label, an avatar and a title, all taken from a SimulationAdvertisingModel. Each bind first logs
 * an exposure page hit. It then looks up the card's child views and fills them only when the model
 * is non-null.
 */
package com.cytevan.community.view.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.SimulationAdvertisingModel;
import com.cytevan.core.business_center.models.combine.CombineSectionView;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 美图流后花园banner
 */

public class IndexSimulationAdvertisingSectionView extends CombineSectionView<SimulationAdvertisingModel> {

    public IndexSimulationAdvertisingSectionView(Context mContext, String section) {
        super(mContext, section);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(getContext(), R.layout.simulation_ad_item, null);
        return new RecyclerArrayAdapter.MyHolder(view);
    }

    @Override
    public void onViewRecycled() {
        XLogUtil.log().d("IndexSimulationAdvertisingSectionView：onViewRecycled");
    }

    @Override
    public void onBindViewHolder(View view, SimulationAdvertisingModel data, int position) {
        // The exposure is logged before the null check, so it is counted even when data is null.
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("美图Feed流")
                .action("美图推荐导流位曝光")
                .build();
        EventStatisticsUtil.onPageHit(userTrackerModel);
        ImageView iv_image = ViewHolder.get(view, R.id.iv_image);
        UserAvatarView riv_userimage = ViewHolder.get(view, R.id.riv_userimage);
        TextView tv_username = ViewHolder.get(view, R.id.tv_username);
        TextView iv_label = ViewHolder.get(view, R.id.iv_label);


        if (data != null) {
            // Two columns with three 12dp gaps; a 1080px screen at density 3 gives (1080 − 108) /
            // 2 = 486px. The size is recomputed on every bind rather than cached in a field.
            int imageSize = (XScreenUtil.getScreenWidth() - 3 * XDensityUtil.dp2px(12)) / 2;
            ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            iv_image.setLayoutParams(layoutParams);

            XImageLoader.get().load(iv_image,
                    data.getImage().getUrl(),
                    new RoundedCornerOption(
                            XDensityUtil.dp2px(5),
                            RoundedCorners.CornerType.TOP,
                            ImageView.ScaleType.CENTER_CROP
                    )
            );
            // The label is hidden when XTextUtil reports it empty, and its text is set only when
            // it is shown.
            if (XTextUtil.isEmpty(data.getLabel())) {
                iv_label.setVisibility(View.GONE);
            } else {
                iv_label.setVisibility(View.VISIBLE);
                iv_label.setText(data.getLabel());
            }
            riv_userimage.setPlaceholder(R.drawable.rounded_bg);
            // The avatar takes only a URL here; the rounded placeholder set just above shows until
            // the image loads.
            riv_userimage.setAvatar(data.getAvatar().getUrl());
            tv_username.setText(data.getAvatar_title());
        }

    }
}
