/*
 * Shows one community channel's feed as a paged list, fetched 24 items at a time. newInstance
 * packs the channel, type and pull-refresh flag into the arguments. initAllData reads them, builds
 * FeedAdapter over the feeds list, sets the pull modes and starts the first load. setOnListener
 * wires refresh, load-more and item clicks. onRefresh and onLoadMore both go through loadFeeds,
 * whose response either replaces the list and resets page or appends to it and advances page.
 */
package com.cytevan.fragments.community;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.community.view.adapters.FeedAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.business_center.data.repository.community.CommunityDataSource;
import com.cytevan.core.business_center.fragment.base.BaseRecyclerViewFragment;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CommunityFragment extends BaseRecyclerViewFragment
        implements IXListViewListener, OnTopClickCallback {


    /**
     * The same list object is handed to FeedAdapter and then changed in place by loadFeeds, so it
     * is never reassigned here.
     */
    List<FeedModel> feeds = new ArrayList<>();
    FeedAdapter adapter;
    /**
     * Index of the last loaded page; it stays -1 until a response arrives, so a load-more before
     * that asks for offset 0.
     */
    int page = -1;
    /**
     * Read from the arguments; 21 and 20 pick which analytics a click sends, and any other value
     * sends none.
     */
    int type;

    /**
     * Stays the empty default when the arguments carry no channel id.
     */
    private String channelId = "";

    public static CommunityFragment newInstance(String channelId, int type, boolean pullRefreshEnable) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelID", channelId);
        bundle.putInt("type", type);
        bundle.putBoolean("pullRefreshEnable", pullRefreshEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initAllData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            channelId = bundle.getString("channelID", channelId);
        }
        adapter = new FeedAdapter(mActivity, feeds);
        // With pull refresh off, only pulling from the end is allowed, so the list can still load
        // more but cannot refresh by gesture.
        if (getArguments().getBoolean("pullRefreshEnable")) {
            listView.setPullRefreshLoadEnable(true,true, PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        }
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        listView.setAdapter(adapter);
        loadFeeds(Update.Top, 0);
    }

    @Override
    public void onLoadMore() {
        EventStatisticsUtil.onUMEvent("loadMoreRecommendOnCommunityIndexPage");
        // Asks for the page after the last loaded one: after a refresh page is 0, so this request
        // asks for offset 24, the next for 48. page advances only when the response arrives.
        loadFeeds(Update.Bottom, (page + 1) * 24);
    }

    @Override
    public void onRefresh() {
        loadFeeds(Update.Top, 0);
    }

    @Override
    public void setOnListener() {
        listView.setOnXListViewListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Positions past the end of feeds are ignored, so get never runs out of range.
                if (position < feeds.size()) {
                    if (type == 21) {
                        //埋点
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("社区首页")
                                .action("点击文章/话题")
                                .actionParam("app_route", feeds.get(position).getApp_route())
                                .isOutpoint("1")
                                .build());

                        EventStatisticsUtil.onEvent("clickTopicOnCommunityIndexPage", "channel_id", getArguments().getString("channelID"));
                    }else if (type == 20){
                        EventStatisticsUtil.onEvent("clickTopicOnRecommendPage","channel_id", getArguments().getString("channelID"));
                    }
                    RouteProxy.goActivity(mActivity, feeds.get(position).getApp_route());
                }
            }
        });
    }




    @Override
    public void topClick() {
        if (listView == null) {
            return;
        }
        listView.scrollToPositionWithOffset(0, 0);
    }

    /**
     * The parameter type shadows the int field of the same name; here it means the update
     * direction, and skip is the item offset for a page size of 24.
     */
    void loadFeeds(final Update type, int skip) {
        Subscription subscription = CommunityDataSource.Factory.get().getFeeds(channelId, skip, 24).subscribe(new RxSubscriber<List<FeedModel>>() {
            @Override
            protected void onFinally() {
                listView.onRefreshComplete();
            }

            @Override
            public void onNext(List<FeedModel> feedModelList) {
                // Top replaces the list and sets page to 0; Bottom appends and adds one to page,
                // so two load-mores after a refresh give 1 then 2, even if a response is empty.
                if (type == Update.Top) {
                    page = 0;
                    feeds.clear();
                } else {
                    page++;
                }
                feeds.addAll(feedModelList);
                Util.removeDuplicateList(feeds);
                listView.notifyDataSetChanged();
            }
        });
        // The subscription is kept in the base class's subscriptions collection.
        subscriptions.add(subscription);
    }




}
