/*
 * Feeds a RecyclerView list that mixes group title rows with square keyword tiles, both bound from
 * ShareRecommendKeywordGroupModel items. An item whose navigatorModel is null gets the sub view
 * type and is shown with the title layout through onCreateSubViewHolder and onBindSubViewHolder;
 * other items go through convert with the tile layout. All tiles share one square LayoutParams
 * computed once in the constructor from the screen width. Tapping a tile records statistics and
 * follows the navigator's app route, while tapping a title opens ShareRecommendKeywordsActivity
 * for that group.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.activity.ShareRecommendKeywordsActivity;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.ShareRecommendKeywordGroupModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class ShareRecommendKeywordGroupsAdapter extends BaseRecyclerAdapter<ShareRecommendKeywordGroupModel> {
    /**
     * Negative marker value returned for title rows; it has to differ from 0, which
     * getItemSubViewType returns for tiles.
     */
    private static final int SUB_VIEW_TYPE = -80001;
    private RelativeLayout.LayoutParams mLayoutParams;

    public ShareRecommendKeywordGroupsAdapter(Context context, List<ShareRecommendKeywordGroupModel> dataList) {
        super(context, dataList, R.layout.share_recommend_keywords_adapter_item);
        // Tile side in pixels: screen width minus dimension dp125, split four ways with integer
        // division; for example a 1080 px screen and a 375 px dimension give 705 / 4 = 176.
        int size = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp125)) / 4;
        // One instance is reused by every tile image, so each tile has the same square size.
        mLayoutParams = new RelativeLayout.LayoutParams(size, size);
    }

    @Override
    public int getItemSubViewType(int position) {
        final ShareRecommendKeywordGroupModel group = getItem(position);
        // A missing navigator is what marks an item as a group title.
        if (group.navigatorModel == null)
            return SUB_VIEW_TYPE;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SUB_VIEW_TYPE) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.share_recommend_keyword_groups_adapter_title, parent, false));
        }
        // Only the title type is built here; for any other type null is returned.
        return null;
    }

    @Override
    public void convert(View convertView, final ShareRecommendKeywordGroupModel keywordGroup, int position) {
        RoundedView riv_navigator_item = (RoundedView) ViewHolder.get(convertView, R.id.iv_navigator_item);
        TextView tv_navigator_item = (TextView) ViewHolder.get(convertView, R.id.tv_navigator_item);
        NavigatorModel navigator = keywordGroup.navigatorModel;
        // The text and image are set only when a navigator is present.
        if (navigator != null) {
            tv_navigator_item.setText(navigator.getName());
            riv_navigator_item.setLayoutParams(mLayoutParams);
            riv_navigator_item.setImageURL(keywordGroup.navigatorModel.getImage().getM().getUrl());
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图搜索分类页").action("点击美图搜索分类").actionParam("name", keywordGroup.navigatorModel.getName()).build());
                EventStatisticsUtil.onUMEvent("clickKeywordOnSearchIndexPage");
                // The click casts the adapter's context to Activity, so the adapter must be
                // created with an Activity.
                RouteProxy.goActivity((Activity) getContext(), keywordGroup.navigatorModel.getApp_route());
            }
        });
    }

    @Override
    public void onBindSubViewHolder(View convertView, final ShareRecommendKeywordGroupModel keywordGroup, int position) {
        View v_share_recommend_keyword_groups_adapter_space = ViewHolder.get(convertView,R.id.v_share_recommend_keyword_groups_adapter_space);
        // The spacer shows above the first title only; the else branch is needed because a
        // recycled row may still have it visible.
        if (position == 0) {
            v_share_recommend_keyword_groups_adapter_space.setVisibility(View.VISIBLE);
        }else{
            v_share_recommend_keyword_groups_adapter_space.setVisibility(View.GONE);
        }

        TextView tv_share_recommend_keyword_groups_adapter_title = ViewHolder.get(convertView, R.id.tv_share_recommend_keyword_groups_adapter_title);
        tv_share_recommend_keyword_groups_adapter_title.setText(keywordGroup.getGroupName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the group's id and name so the keywords screen can load and label that
                // group.
                ShareRecommendKeywordsActivity.goActivity((Activity)getContext(), keywordGroup.getGroupId(), keywordGroup.getGroupName());
            }
        });
    }

}
