/*
 * Binds shared items as cover images loaded with a grey placeholder, adding a video badge when the
 * item has a video URL.
 */
package com.cytevan.core.business_center.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class ShareHotAdapter extends BaseRecyclerAdapter<ShareModel> {

    public ShareHotAdapter(Context context, List<ShareModel> datas) {
        super(context, datas, R.layout.shareadapter_item);
    }

    @Override
    public void convert(View convertView, final ShareModel item, final int position) {
        ImageView ivShareImage = ViewHolder.get(convertView, R.id.iv_shareadapter_image);
        ImageView ivShareImageVideo = ViewHolder.get(convertView, R.id.iv_shareadapter_video);
        XImageLoader.get().load(ivShareImage, item.getCover().getM().getUrl(), GrayPlaceHolderOption.get());


        // Only null hides the badge, so an empty string still shows it. Both branches are set
        // because rows are recycled.
        if (item.video_url == null) {
            ivShareImageVideo.setVisibility(View.GONE);
        } else {
            ivShareImageVideo.setVisibility(View.VISIBLE);
        }
    }
}
