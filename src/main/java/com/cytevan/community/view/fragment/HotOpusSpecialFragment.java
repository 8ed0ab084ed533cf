/*
 * Shows a three-column grid of opus items under a header that holds a horizontal strip of special
 * banners and a "more" link, and turns refresh and load-more gestures into presenter loads. The
 * presenter owns the opus list; the grid adapter is built over getOpus(). The presenter calls back
 * through notifyAdapter, onLoadOpusSuccess and updateSpecialView to redraw the views and end the
 * refresh state. Banner and "more" taps go out through RouteProxy, and grid taps go out through an
 * intent carrying the tapped id and the ids of the whole list, each with a tracking hit. A parent
 * fragment, or else the activity, receives the refresh-complete and top-button callbacks.
 */
package com.cytevan.community.view.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.community.R;
import com.cytevan.community.interfaces.FeedCompat;
import com.cytevan.community.interfaces.TopButtonChangeCallBack;
import com.cytevan.community.presenter.HotOpusSpecialPresenter;
import com.cytevan.community.presenter.HotOpusSpecialProtocol;
import com.cytevan.community.view.adapters.HopOpusSpecialAdapter;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.views.adapters.ShareHotAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * 推荐下的作品专题页
 */

public class HotOpusSpecialFragment extends NewBaseMvpFragment<HotOpusSpecialPresenter> implements HotOpusSpecialProtocol.View, FeedCompat {

    @BindView(R.id.refreshLayout)
    ClassicRefreshLayout refreshLayout;

    @BindView(R.id.prv_list)
    PullToRefreshRecyclerView rvOpus;    //作品列表
    private RelativeLayout bannerLayout;
    private RecyclerView bannerRecyclerView;
    private TextView moreTextView;
    /**
     * Set in onAttach from the parent fragment, or from the activity when there is no parent; it
     * stays null if that host does not implement the interface.
     */
    private RefreshCompleteListener refreshCompleteListener;
    private ShareHotAdapter shareHotAdapter;
    /**
     * Filled from the same host as refreshCompleteListener; each use checks for null.
     */
    private TopButtonChangeCallBack topButtonChangeCallBack;
    /**
     * Feeds the horizontal banner strip in the header; the grid itself uses shareHotAdapter.
     */
    private HopOpusSpecialAdapter specialAdapter;

    public static HotOpusSpecialFragment newInstance() {
        return new HotOpusSpecialFragment();
    }

    @Override
    public View getScrollableView() {
        return this.rvOpus;
    }

    @Override
    protected HotOpusSpecialPresenter initPresenter() {
        return new HotOpusSpecialPresenter(this);
    }

    /**
     * Called by the presenter after its list changes; when showNoMoreText is true the grid jumps
     * back to the first position before redrawing, and the null check covers a call that arrives
     * before initView has built the adapter.
     */
    @Override
    public void notifyAdapter(boolean showNoMoreText) {
        if (showNoMoreText) {
            scrollToTop();
        }
        if (shareHotAdapter != null) {
            shareHotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts target the same host, so a host that implements only RefreshCompleteListener
        // keeps that field set and leaves topButtonChangeCallBack null; a failed cast is only
        // logged.
        try {
            if (getParentFragment() == null) {
                refreshCompleteListener = (RefreshCompleteListener) activity;
                topButtonChangeCallBack = (TopButtonChangeCallBack) activity;
            } else {
                refreshCompleteListener = (RefreshCompleteListener) getParentFragment();
                topButtonChangeCallBack = (TopButtonChangeCallBack) getParentFragment();
            }
        } catch (ClassCastException e) {
            XLogUtil.log().e(" must implement RefreshCompleteListener or TopButtonChangeCallBack");
        }
    }

    @Override
    protected void initView(View view) {
        // The header view is inflated without a parent and later added to the grid as its header,
        // so the banner strip and the "more" link scroll together with the items.
        View headView = View.inflate(mActivity, R.layout.view_hot_opus_special_head, null);
        bannerLayout = headView.findViewById(R.id.rl_banner);
        bannerRecyclerView = headView.findViewById(R.id.rvBannerList);
        moreTextView = headView.findViewById(R.id.tv_more);

        // The outer refresh layout handles both pull-to-refresh and load-more, and the list's own
        // pull modes are switched off below, so only one widget reacts to these gestures.
        refreshLayout.setEnableMode(true, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onLoadMore(@NonNull BaseRefreshLayout baseRefreshLayout) {
                super.onLoadMore(baseRefreshLayout);
                // Load-more asks the presenter for more items with Update.Bottom, while a pull
                // from the top reloads with Update.Top.
                getPresenter().loadOpus(Update.Bottom);
            }

            @Override
            public void onRefresh(@NonNull BaseRefreshLayout baseRefreshLayout) {
                super.onRefresh(baseRefreshLayout);
                getPresenter().loadOpus(Update.Top);
            }
        });

        rvOpus.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
        rvOpus.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The top button is recomputed only once scrolling settles, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTopButtonVisible();
                }
            }
        });

        rvOpus.getRefreshableView().addOnScrollListener(new RecyclerViewScrollListener());  // 加载图片

        // Three columns; the modulo 3 and the thirds in GridSpacingItemDecoration must change
        // together with this count.
        rvOpus.setLayoutManager(new GridLayoutManager(mActivity, 3));

        rvOpus.getRefreshableView().addItemDecoration(new GridSpacingItemDecoration());

        rvOpus.addHeaderView(headView);
        // Item clicks in initListeners index getPresenter().getOpus() with the adapter's position,
        // so both must describe the same list.
        shareHotAdapter = new ShareHotAdapter(mActivity, getPresenter().getOpus());
        rvOpus.setAdapter(shareHotAdapter);

        specialAdapter = new HopOpusSpecialAdapter(mActivity);
        // Only items that are HOpusBlockChildViewModel react: the tap opens the item's app route
        // and records a hit carrying the item id; any other item at that position is ignored.
        specialAdapter.setItemClick(new Function4<Integer, Integer, AbstractMultiAdapter<?>, View, Unit>() {
            @Override
            public Unit invoke(Integer integer, Integer position, AbstractMultiAdapter<?> abstractMultiAdapter, View view) {
                if (specialAdapter.getItem(position) instanceof HOpusBlockChildViewModel) {
                    HOpusBlockChildViewModel itemModel = (HOpusBlockChildViewModel) specialAdapter.getItem(position);
                    if (itemModel != null) {
                        RouteProxy.goActivity(mActivity, itemModel.getApp_route());
                        //埋点
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                                .pageParam("美图专题")
                                .action("点击美图专题")
                                .actionParam("banner_id", itemModel.getId())
                                .isOutpoint("1").build());
                    }
                }
                return null;
            }
        });
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bannerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first banner gets 10dp on its left and every banner 10dp on its right,
                // giving 10dp at both ends of the strip and between each pair.
                if (position == 0) {
                    outRect.left = XDensityUtil.dp2px(10);
                }
                outRect.right = XDensityUtil.dp2px(10);
            }
        });
        bannerRecyclerView.setAdapter(specialAdapter);
        // The first full load runs only after both adapters exist, since the presenter's callbacks
        // touch them; refreshAllData later calls refreshAll with false.
        getPresenter().refreshAll(true);
        // initListeners needs moreTextView and shareHotAdapter, both set above.
        initListeners();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_hot_opus_special;
    }

    /**
     * Ends whichever refresh or load-more state is active and notifies the host; the refreshing
     * flag is not read, so both directions finish the same way.
     */
    @Override
    public void onLoadOpusSuccess(boolean refreshing) {
        if (refreshCompleteListener != null) {
            refreshCompleteListener.refreshComplete();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefreshOrLoadMore();
        }

    }

    @Override
    public void refreshAllData() {
        // Returns without loading when no presenter exists yet.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().refreshAll(false);
    }

    @Override
    public void refreshListData() {

    }

    @Override
    public void scrollToTop() {
        if (rvOpus == null) {
            return;
        }
        // Position 0 with offset 0 brings the header back to the very top.
        rvOpus.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-checks the top button, so the host's button matches this tab's
        // scroll position.
        if (isVisibleToUser) {
            updateTopButtonVisible();
        }
    }

    @Override
    public boolean updateKeyword(String topic_id, String keyword, String topic_title) {
        return false;
    }

    @Override
    public void updateSpecialView(@Nullable List<HOpusBlockChildViewModel> items) {
        // The banner block is shown only for a non-empty list, but the adapter is handed the list
        // in every case, null included.
        if (items != null && !items.isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        specialAdapter.submitSource(items);

    }

    private void updateTopButtonVisible() {
        if (rvOpus == null) {
            return;
        }
        // A tab the user cannot see does not change the host's button.
        if (!getUserVisibleHint()) {
            return;
        }
        int firstVisiblePosition = rvOpus.getFirstVisiblePosition();
        if (topButtonChangeCallBack != null) {
            // The button shows once the first visible position passes 10: position 11 shows it and
            // position 10 hides it.
            topButtonChangeCallBack.changeVisible(firstVisiblePosition > 10);
        }

    }

    /**
     * Called at the end of initView, once the header views and the grid adapter exist.
     */
    void initListeners() {
        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                        .pageParam("美图专题")
                        .action("点击更多美图专题")
                        .isOutpoint("1").build());
                EventStatisticsUtil.onUMEvent("clickMoreSpecialOnHotTabOnRecommendPage");
                RouteProxy.goActivity(mActivity, "lorroro://opuses_special_nav");
            }
        });
        shareHotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EventStatisticsUtil.onUMEvent("clickOpusOnHotTabOnRecommendPage");
                // The ids of the whole opus list go along as idList, next to the tapped item's id.
                List<String> shareIdList = Util.getShareIds(getPresenter().getOpus());
                // A position equal to or beyond the list size is ignored rather than read.
                if (position < getPresenter().getOpus().size()) {
                    ShareModel shareModel = getPresenter().getOpus().get(position);

                    if (shareModel != null) {
                        //埋点
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                                .pageParam("美图专题")
                                .action("点击美图")
                                .actionParam("opus_id", shareModel.getShare_id())
                                .isOutpoint("1").build());

                        // 移动到具体的美图详情去
                        try {
                            // The intent is addressed only by an action string, so when no
                            // activity handles it, startActivity throws ActivityNotFoundException,
                            // which is caught and printed.
                            Intent intent = new Intent("SharesDetailActivity");
                            intent.putExtra("id", shareModel.getShare_id()).putStringArrayListExtra("idList", (ArrayList<String>) shareIdList);
                            if (mActivity != null) {
                                mActivity.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits a fixed spacing across three columns so cells stay equal and each gap equals spacing:
     * with spacing 9 px, column 0 gets left 0 and right 6, column 1 gets left 3 and right 3, and
     * column 2 gets left 6 and right 0, so each gap is 6+3 or 3+6 = 9.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp3_5);

        GridSpacingItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Subtracting one puts position 1, the first item after the header added in initView,
            // in column 0.
            int column = (position - 1) % 3;
            int viewItemType = parent.getAdapter().getItemViewType(position);
            // Only view type 0 gets offsets; any other view type keeps zero insets.
            if (viewItemType != 0) {
                return;
            }
            outRect.left = spacing * column / 3;
            outRect.right = spacing - spacing * (column + 1) / 3;
        }
    }
}
