/*
 * Shows each TopicModel as one wide cover image. The constructor computes a single LayoutParams
 * from the screen width, and convert assigns that same object to every row's image, so all images
 * have the same size and margins.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class TopicImageRecyclerAdapter extends BaseRecyclerAdapter<TopicModel> {

    private RelativeLayout.LayoutParams mLayoutParams;

    public TopicImageRecyclerAdapter(Context context, List<TopicModel> listData) {
        super(context, listData, R.layout.topiccartoonadapter_item);
        // The width is the screen width less dp20, and the height is a third of the width. For
        // example, a 1080px screen with dp20 at 60px gives 1020 × 340. The dp10 left and right
        // margins together equal the dp20 taken off the width.
        int width = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
        int height = width / 3;
        mLayoutParams = new RelativeLayout.LayoutParams(width, height);
        mLayoutParams.topMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        mLayoutParams.leftMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        mLayoutParams.rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
    }

    @Override
    public void convert(View convertView, TopicModel topic, int position) {
        ImageView ivTopicCartoonAdapterPhoto = ViewHolder.get(convertView, R.id.iv_topiccartoonadapter_image);
        ivTopicCartoonAdapterPhoto.setLayoutParams(mLayoutParams);

        // Assumes the cover and its m size are non-null; if either is missing, binding throws
        // NullPointerException.
        XImageLoader.get().load(ivTopicCartoonAdapterPhoto, topic.getCover().getM().getUrl());
    }
}
