/*
 * Shows one sorted, two-column opus list whose items live in the presenter and are drawn by a
 * SearchOpusAdapter. The sort type comes from the fragment arguments and picks the page label used
 * in click tracking. Pull-to-refresh and load-more both call the presenter's loadOpus, and the
 * presenter answers through notifyDataSetChange and onLoadDataComplete. The host captured in
 * onAttach is told that a load finished only after refreshAllData sets waitingForRefreshComplete.
 * updateKeyword stores the filter that refreshAllData and refreshListData send, while loads
 * started from initView and the refresh layout pass null.
 */
package com.cytevan.community.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.community.interfaces.FeedCompat;
import com.cytevan.community.interfaces.TopButtonChangeCallBack;
import com.cytevan.community.presenter.SearchOpusPresenter;
import com.cytevan.community.presenter.SearchOpusProtocol;
import com.cytevan.community.view.adapters.SearchOpusAdapter;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.dividers.IndexBestDecoration;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

public class OpusSortFragment extends NewBaseMvpFragment<SearchOpusPresenter> implements SearchOpusProtocol.View, FeedCompat {

    @BindView(R2.id.prv_list)
    PullToRefreshRecyclerView rvOpus;
    @BindView(R2.id.refreshLayout)
    ClassicRefreshLayout refreshLayout;
    private SearchOpusAdapter adapter;
    /**
     * Starts at 1 and is replaced from the int "type" argument in initView; 1 picks the first
     * tracking label, and any other value the second.
     */
    private int sortType = 1;
    private String keyword = "";

    private RefreshCompleteListener refreshCompleteListener;
    private TopButtonChangeCallBack topButtonChangeCallBack;
    /**
     * Set by refreshAllData and cleared by the next onLoadDataComplete, so the host is notified
     * once per refreshAllData call.
     */
    private boolean waitingForRefreshComplete;

    /**
     * Stores the sort as an int under "type", which initView reads.
     */
    public static OpusSortFragment newInstance(int sortType) {
        OpusSortFragment fragment = new OpusSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the sort as a string under the same key, which getSort reads back. initView's getInt
     * finds no int there, so sortType stays 1.
     */
    public static OpusSortFragment newInstance(String sortType) {
        OpusSortFragment fragment = new OpusSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SearchOpusPresenter initPresenter() {
        return new SearchOpusPresenter(this);
    }

    @Override
    public View getScrollableView() {
        return rvOpus;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // getInt returns the value passed as default when the key holds no int, so sortType
            // then keeps its current value.
            sortType = getArguments().getInt("type", sortType);
        }
        refreshLayout.setEnableMode(true, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override public void onLoadMore(@NonNull @NotNull BaseRefreshLayout baseRefreshLayout) {
                super.onLoadMore(baseRefreshLayout);

                // Both gestures pass null rather than the stored keyword.
                getPresenter().loadOpus(Update.Bottom, null);
            }

            @Override public void onRefresh(@NonNull BaseRefreshLayout baseRefreshLayout) {
                super.onRefresh(baseRefreshLayout);

                getPresenter().loadOpus(Update.Top, null);
            }
        });
        rvOpus.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvOpus.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.DISABLED);
        rvOpus.getRefreshableView().addItemDecoration(new IndexBestDecoration(XDensityUtil.dp2px(6), 1));
        // The adapter is given the presenter's data list, which notifyDataSetChange redraws.
        adapter = new SearchOpusAdapter(mActivity, getPresenter().getData(), 14);
        rvOpus.setAdapter(adapter);
        rvOpus.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTopButtonVisibility();
                }
            }
        });
        rvOpus.getRefreshableView().addOnScrollListener(new RecyclerViewScrollListener());
        rvOpus.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp3), 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp3), 0);
        // Turns off the presenter's loading indicator before the first load, which starts at the
        // top with no keyword.
        getPresenter().setNeedShowLoading(false);
        getPresenter().loadOpus(Update.Top, null);
        // Computed once from sortType and captured by both tracking callbacks below.
        String pageParam = sortType == 1 ? "最热":"最新";
        adapter.setOnEventListener(new SearchOpusAdapter.OnEventListener() {
            @Override
            public void clickOpusEvent(String opusId) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                        .pageParam(pageParam)
                        .action("点击美图")
                        .actionParam("opus_id", opusId)
                        .isOutpoint("1")
                        .build());
            }

            @Override
            public void clickCollectEvent() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                        .pageParam(pageParam)
                        .action("点击收藏")
                        .build());
            }
        });
    }

    @Override
    public int onCreateViewLayoutId(Bundle bundle) {
        return R.layout.fragment_hot_opus_special;
    }


    @Override
    public void hideEmptyView() {

    }

    @Override
    public void onLoadDataComplete() {
        // The spinner is stopped every time, but the host is notified only for a load started by
        // refreshAllData. Clearing the flag keeps later loads from notifying it again.
        if (null != refreshCompleteListener && waitingForRefreshComplete) {
            refreshCompleteListener.refreshComplete();
            waitingForRefreshComplete = false;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefreshOrLoadMore();
        }
    }

    @Override
    public void notifyDataSetChange(boolean scrollToTop) {
        // scrollToTop runs first and returns by itself if the list is not bound.
        if (scrollToTop) scrollToTop();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void refreshAllData() {
        if (getPresenter() == null) return;
        // Set before the load starts so onLoadDataComplete knows to tell the host.
        waitingForRefreshComplete = true;
        getPresenter().loadOpus(Update.Top, keyword);

    }

    @Override
    public void refreshListData() {
        if (getPresenter() == null) return;
        getPresenter().loadOpus(Update.Top, keyword);
    }

    @Override
    public boolean updateKeyword(String style, String color, String keyword) {
        // style and color must be non-null; a null keyword (no tag filter) counts as "". For
        // example, "美甲美足", "颜色" and null give two spaces, which trim to an empty keyword.
        String newKeyword = style.replace("美甲美足","") + " " + color.replace("颜色","") + " " + (keyword == null ? "" : keyword);
        newKeyword = newKeyword.trim();
        boolean keywordChange = !newKeyword.equals(this.keyword);
        this.keyword = newKeyword;
        return keywordChange;
    }

    @Override
    public void scrollToTop() {
        if (rvOpus == null) return;
        rvOpus.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public String getSort() {
        // Both factories set arguments, so getArguments() is non-null here. For a fragment made
        // with the int factory, getString finds no string and returns null.
        return getArguments().getString("type");
    }

    @Override
    public int getCheckedSortType() {
        return sortType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateTopButtonVisibility();
        }
    }

    private void updateTopButtonVisibility() {
        if (rvOpus == null) return;
        if (!getUserVisibleHint()) return;
        // Shown only past the tenth row: a first visible position of 11 shows the button, and 10
        // hides it. Pages that are not visible leave the button alone.
        int firstShowPosition = rvOpus.getFirstVisiblePosition();
        if (topButtonChangeCallBack != null) {
            XLogUtil.log().d("fragment_onHiddenChanged_sort" + getUserVisibleHint());
            topButtonChangeCallBack.changeVisible(firstShowPosition > 10);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A nested fragment reports to its parent, a top-level one to its activity. If the
            // first cast fails, both fields stay null.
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

}
