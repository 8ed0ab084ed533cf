/*
 * Binds personal-center navigation entries into a recycler list: each item shows the entry's
 * medium image and its name. A tap sends two statistics records and then opens the entry's route.
 * The base adapter calls convert for each position, and a new listener is attached on each call,
 * so a recycled view always carries the current entry's click.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * <p>个人中心的我的导航</p>
 */
public class UserNavigatorsAdapter extends BaseRecyclerAdapter<NavigatorModel> {

    public UserNavigatorsAdapter(Context context, List<NavigatorModel> list) {
        super(context, list, R.layout.user_navigators_adapter_item);
    }

    @Override
    public void convert(View view, final NavigatorModel model, int position) {
        ImageView image = (ImageView) ViewHolder.get(view, R.id.iv_user_navigators_adapter_item_image);
        TextView name = (TextView) ViewHolder.get(view, R.id.tv_user_navigators_adapter_item_name);
        XImageLoader.get().load(image, model.getImage().getM().getUrl());
        name.setText(model.getName());
        // On a click, a page hit for the "我的" page is recorded first with the action and the entry
        // name and marked as an out point. A named event with the same title follows, and only
        // then is the route started, using the context cast to an Activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("我的").action("点击底部导航")
                        .actionParam("name", model.getName())
                        .isOutpoint("1")
                        .build());
                EventStatisticsUtil.onEvent("clickNavigatorOnMyPage", "title", model.getName());
                RouteProxy.goActivity((Activity) getContext(), model.getApp_route());
            }
        });
    }


}
