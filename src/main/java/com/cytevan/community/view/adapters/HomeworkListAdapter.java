/*
 * Binds homework entries into tiles, each with the cover's M-size image and the author's nickname,
 * with the image height fixed to a computed column width.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class HomeworkListAdapter extends BaseRecyclerAdapter<HomeworkModel> {

    /**
     * Column width for three columns with four 15dp gutters. For example, 1080px with dp15 at 45px
     * gives (1080 − 180) / 3 = 300.
     */
    int width = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp15) * 4 ) / 3;
    public HomeworkListAdapter(Context context, List<HomeworkModel> recyclerList) {
        super(context, recyclerList, R.layout.homework_list_adapter_item);
    }

    @Override
    public void convert(View convertView, HomeworkModel item, int position) {
        ImageView imageView = ViewHolder.get(convertView,R.id.iv_homework_list_adapter_item_image);
        // Set on every bind, before the image loads, so each tile gets the column-width height
        // whatever the image's own size.
        imageView.getLayoutParams().height = width;
        TextView tvName = ViewHolder.get(convertView,R.id.tv_homework_list_adapter_item_name);

        XImageLoader.get().load(imageView,item.getCover().getM().getUrl());
        tvName.setText(item.getAuthor().getNickname());


    }
}
