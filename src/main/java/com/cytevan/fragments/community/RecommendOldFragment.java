/*
 * Loads and shows a paged feed for one channel, 24 items per request, and exposes its list to a
 * scrollable parent container. The newInstance overloads fill the arguments, defaulting pull
 * refresh to on and user hanging to off. initAllData reads the arguments back, builds FeedAdapter
 * over the feeds list, sets the pull modes and starts the first load. Refresh and load-more both
 * call loadFeeds, whose response either replaces the list and resets page to 0 or appends and sets
 * page from the requested offset. Item clicks send analytics that depend on type and then open the
 * item's app route.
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
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 说明：推荐列表加载
 */
public class RecommendOldFragment extends BaseRecyclerViewFragment
        implements IXListViewListener, OnTopClickCallback, ScrollableHelper.ScrollableContainer {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////Variables/Constants///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private final static int NO_PAGE = -1;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////Components////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private List<FeedModel> feeds = new ArrayList<>();
    private FeedAdapter adapter;
    /**
     * Starts at NO_PAGE, so a load-more before any response arrives asks for offset 0.
     */
    private int page = NO_PAGE;
    /**
     * Picks the click analytics: 21 logs a page hit plus a community event tagged with a tab, 20
     * logs a recommend event, and other values log nothing.
     */
    private int type;
    private String channelId = "";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////Init Methods//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static RecommendOldFragment newInstance(String channelId, int type) {
        // Pull refresh defaults to on here.
        return newInstance(channelId, type, true);
    }

    /**
     * User hanging display defaults to off here.
     */
    public static RecommendOldFragment newInstance(String channelId, int type,
                                                   boolean pullRefreshEnable) {
        return newInstance(channelId, type, pullRefreshEnable, false);
    }

    /**
     * All four values go into the arguments bundle, which initAllData reads back by the same keys.
     */
    public static RecommendOldFragment newInstance(String channelId, int type,
                                                   boolean pullRefreshEnable, boolean showUserHanging) {
        RecommendOldFragment fragment = new RecommendOldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelID", channelId);
        bundle.putInt("type", type);
        bundle.putBoolean("pullRefreshEnable", pullRefreshEnable);
        bundle.putBoolean("show_user_hanging", showUserHanging);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAllData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            this.type = bundle.getInt("type");
            this.channelId = bundle.getString("channelID", channelId);
        }

        adapter = new FeedAdapter(mActivity, feeds);
        // A missing key falls back to false, matching what the shorter newInstance overloads
        // store.
        adapter.setShowUserHanding(getArguments().getBoolean("show_user_hanging", false));

        // With pull refresh off, pulling from the end still works, so load-more keeps working.
        if (getArguments().getBoolean("pullRefreshEnable")) {
            listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        }

        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        listView.setAdapter(adapter);

        //自动开始加载
        loadFeeds(Update.Top, 0);
    }

    @Override
    public void setOnListener() {
        listView.setOnXListViewListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions beyond feeds are ignored so that get stays in range.
                if (position < feeds.size()) {
                    if (type == 21) {
                        //埋点
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("社区首页")
                                .action("点击文章/话题")
                                .actionParam("app_route", feeds.get(position).getApp_route())
                                .isOutpoint("1")
                                .build());

                        EventStatisticsUtil.onEvent("clickTopicOnCommunityIndexPage", "channel_id", getArguments().getString("channelID"), "tab", "热帖");
                    }else if (type == 20){
                        EventStatisticsUtil.onEvent("clickTopicOnRecommendPage","channel_id", getArguments().getString("channelID"));
                    }
                    RouteProxy.goActivity(mActivity, feeds.get(position).getApp_route());
                }
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////Network data request/////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 此类需要对下拉加载与上拉加载做处理
     */
    @Override
    public void onRefresh() {
        // Always restarts at offset 0; the response then clears the list before adding the new
        // items.
        loadFeeds(Update.Top, 0);
    }

    @Override
    public void onLoadMore() {
        EventStatisticsUtil.onUMEvent("loadMoreRecommendOnCommunityIndexPage");
        // With page 0, this requests items 24 to 47 (page 1 times 24); page advances on success.
        loadFeeds(Update.Bottom, (page + 1) * 24);
    }

    @Override
    public void topClick() {
        if (listView == null) {
            return;
        }
        listView.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Exposes the list to a ScrollableHelper container as this fragment's scrollable view.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Network data request
     *
     * @param upDate 更新
     * @param offset start
     */
    void loadFeeds(final Update upDate, final int offset) {
        // Requests 24 items starting at offset; both parameters are final so the anonymous
        // callback can read them.
        Subscription subscription = CommunityDataSource.Factory.get().getFeeds(channelId, offset, 24)
                .subscribe(new RxSubscriber<List<FeedModel>>() {
                    @Override
                    protected void onFinally() {
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(List<FeedModel> feedModels) {
                        // Top clears the list and resets page to 0 before the new items go in.
                        if (upDate == Update.Top) {
                            page = 0;
                            feeds.clear();
                        } else {
                            // Page is derived from the requested offset rather than counted up, so
                            // a repeated response for the same offset cannot push page ahead;
                            // offset 48 gives page 2.
                            page = offset / 24;
                        }
                        feeds.addAll(feedModels);
                        Util.removeDuplicateList(feeds);
                        listView.notifyDataSetChanged();
                    }
                });
        // The subscription is kept in the base class's subscriptions collection.
        subscriptions.add(subscription);
    }
}
