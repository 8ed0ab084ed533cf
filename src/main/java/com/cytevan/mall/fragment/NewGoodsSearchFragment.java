/*
 * Shows one mall home sub tab in a two-column staggered grid fed by NewMallSubTabPresenter, whose
 * list SubResourceAdapter shares. The presenter loads on creation, on refresh and on load more,
 * gets the last visible position whenever scrolling stops, and calls back to redraw, insert ranges
 * or end loading. The root view outlives view recreation: onCreateView reuses mView and reloads
 * only when the presenter has finished or holds no data, while onDestroyView detaches it from its
 * old parent. Changes from the visible hint, the hidden state, pause and resume are passed on to
 * the adapter's onPause and onResume.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.SubResourceAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.presenter.NewMallSubTabPresenter;
import com.cytevan.mall.presenter.NewMallSubTabProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import core.support.RecyclerViewKt;

import org.jetbrains.annotations.NotNull;

/**
 * A mall home sub tab whose resource slots are paged (its id is in the online parameter
 * mall_index_pageable_slot_ids_v2): slots load a page at a time, then the tab's goods follow.
 * GoodsSearchFragment is the variant that loads all slots at once.
 */
public class NewGoodsSearchFragment extends NewBaseMvpFragment<NewMallSubTabPresenter> implements NewMallSubTabProtocol.View, OnTopClickCallback {

    private RecyclerView rvList;
    private BaseRefreshLayout refreshLayout;
    private SubResourceAdapter subResourceAdapter;
    /**
     * Tab name for click statistics; it stays empty when the arguments carry no "tag".
     */
    private String tabName = "";

    public static NewGoodsSearchFragment newInstance(ResourceTabBean bean) {
        Bundle args = new Bundle();
        NewGoodsSearchFragment fragment = new NewGoodsSearchFragment();
        // initView reads "tag" back as tabName.
        args.putString("id", bean.id);
        args.putString("tag", bean.name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_goods_search;
    }

    @Override
    protected NewMallSubTabPresenter initPresenter() {
        return new NewMallSubTabPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        if (getArguments() != null && getArguments().getString("tag") != null)
            tabName = getArguments().getString("tag");
        rvList = rootView.findViewById(R.id.rvList);
        refreshLayout = rootView.findViewById(R.id.srl_refresh);
        subResourceAdapter = new SubResourceAdapter(mActivity, getPresenter().getData(), "商城首页");
        rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setRecommendGoodsStartPosition(0);
        rvList.addItemDecoration(decoration);
        rvList.setAdapter(subResourceAdapter);
        rvList.addOnScrollListener(new DefaultOnScrollListener());
        rvList.addOnScrollListener(new RecyclerViewScrollListener());
        // The position is reported only when the list settles to idle, not during dragging or
        // flinging, so one fling leads to one preload check.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getPresenter().toPreLoadGoodsList(RecyclerViewKt.findLastVisibleItemPos(rvList));
                }
            }
        });
        subResourceAdapter.setOnEvent(new SubResourceAdapter.OnEvent() {
            @Override
            public void onGoodsClickEvent(String goods_id) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("点击子tab页商品")
                        .actionParam("goods_id", goods_id)
                        .actionParam("tab_name", tabName + "")
                        .isOutpoint("1")
                        .build());
            }
        });

        // Both refresh and load more start enabled; notifyInsertData later decides whether load
        // more stays on.
        refreshLayout.setEnableMode(true, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadMoreData();
            }

            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().loadData();
            }
        });
        getPresenter().loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation inflates through the base class; after that the same mView is
        // returned, so the list and its scroll state survive.
        if (mView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // A presenter that reached its end is reset so the tab can load again.
        if (getPresenter().isFinished()) {
            getPresenter().reset();
        }
        // A reused view with an empty list starts a fresh load.
        if (XUtil.isEmpty(getPresenter().getData())) {
            getPresenter().loadData();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // The kept root has to leave its old container, because returning a view that still has a
        // parent from onCreateView would make adding it fail.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        super.onDestroyView();
    }

    @Override
    public void notifyForRefresh(boolean scroll) {
        subResourceAdapter.notifyDataSetChanged();
        // When this tab is not the one in view, the adapter is paused again after the refresh.
        if (!getUserVisibleHint()) {
            subResourceAdapter.onPause();
        }
    }

    @Override
    public void notifyInsertData(int position, int changedCount, boolean isGoods) {
        // Load more stays enabled only when the inserted range is goods, and is switched off for
        // any other insert.
        refreshLayout.setEnableMode(true, isGoods);
        subResourceAdapter.notifyItemRangeInserted(position, changedCount);
    }

    @Override
    public void onLoadingSuccess() {
        refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only for the tab the user is meant to see: hiding pauses the adapter and showing
        // resumes it.
        if (getUserVisibleHint() && subResourceAdapter != null) {
            if (hidden) subResourceAdapter.onPause();
            else subResourceAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subResourceAdapter != null) subResourceAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the parent is visible and this tab is the current one, so a background
        // tab stays paused.
        if (getParentFragment() != null && getParentFragment().isVisible()
                && getUserVisibleHint() && subResourceAdapter != null) {
            subResourceAdapter.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null before initView, so a hint that arrives earlier is ignored.
        if (subResourceAdapter != null) {
            if (isVisibleToUser) subResourceAdapter.onResume();
            else subResourceAdapter.onPause();
        }
    }

    @Override
    public void topClick() {
        // Jumps straight to the first item without a smooth scroll.
        rvList.getLayoutManager().scrollToPosition(0);
    }
}
