package com.cytevan.core.business_center.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.HomeTimelineItemModel;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

/**
 * The pictures of a timeline entry in the three-column grid of IndexTimeLineAdapter, each on the
 * grey placeholder until it loads (the grid twin of ShareHotAdapter's cells).
 */
public class ShareHotGridViewAdapter extends SimpleAdapter<HomeTimelineItemModel> {

    public ShareHotGridViewAdapter(Context context, List<HomeTimelineItemModel> datas) {
        super(context, datas, R.layout.shareadapter_item);
    }

    @Override
    public View convert(View convertView, HomeTimelineItemModel item, int position) {
        ImageView ivImage = (ImageView) XViewUtil.findById(convertView, R.id.iv_shareadapter_image);
        XViewUtil.findById(convertView, R.id.iv_shareadapter_video).setVisibility(View.GONE);
        XImageLoader.get().load(ivImage, item.getImage().getUrl(), GrayPlaceHolderOption.get());
        return convertView;
    }
}
