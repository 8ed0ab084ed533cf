/*
 * Binds a flat list of NavigatorModel keywords into square tiles showing the name and image, and
 * routes a tap through the keyword's app route after recording a statistics event. The tile size
 * is computed once in the constructor and shared by every tile.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class ShareRecommendKeywordsAdapter extends BaseRecyclerAdapter<NavigatorModel> {
    private RelativeLayout.LayoutParams mLayoutParams;

    public ShareRecommendKeywordsAdapter(Context context, List<NavigatorModel> dataList) {
        super(context, dataList, R.layout.share_recommend_keywords_adapter_item);
        // Screen width less dimension dp125, divided by four and truncated; 1080 px and 375 px
        // give 176 px squares.
        int size = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp125)) / 4;
        mLayoutParams = new RelativeLayout.LayoutParams(size, size);
    }

    @Override
    public void convert(View convertView, final NavigatorModel navigator, int position) {
        RoundedView riv_navigator_item = (RoundedView)ViewHolder.get(convertView, R.id.iv_navigator_item);
        TextView tv_navigator_item = (TextView) ViewHolder.get(convertView, R.id.tv_navigator_item);

        tv_navigator_item.setText(navigator.getName());
        // Every tile image gets the one shared square LayoutParams.
        riv_navigator_item.setLayoutParams(mLayoutParams);
        riv_navigator_item.setImageURL(navigator.getImage().getM().getUrl());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickKeywordOnSearchCategoryListPage");
                // Requires the adapter's context to be an Activity, because of this cast.
                RouteProxy.goActivity((Activity) getContext(), navigator.getApp_route());
            }
        });
    }
}
