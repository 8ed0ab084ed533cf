/*
 * Recycler adapter for the banner strip on the profile page. Each row loads its banner image into
 * an ImageView, and a tap opens the banner's app route.
 */
package com.cytevan.extra.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.MyConfigModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.SimpleRecyclerAdapter;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

/**
 * 我的页面Banner适配器
 */

class BannerAdapter extends SimpleRecyclerAdapter<MyConfigModel.Banner> {
    public BannerAdapter(Context context, List<MyConfigModel.Banner> banners) {
        super(context, banners, R.layout.item_me_banner);

        setOnItemClickListener((view, position) -> {
            // Reads from the list passed to the constructor. The context must be an Activity, or
            // the cast throws ClassCastException.
            MyConfigModel.Banner banner = banners.get(position);
            RouteProxy.goActivity((Activity) context, banner.getAppRoute());
        });
    }

    @Override
    public void convert(View view, MyConfigModel.Banner item, int position) {
        ImageView imageView = view.findViewById(R.id.item_banner_image);

        XImageLoader.get().load(imageView, item.getImage());
    }
}
