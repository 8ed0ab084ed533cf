/*
 * Shows a two-column recommended feed whose rows come from the presenter's section list and are
 * drawn by a CombineAdapter with one section view per tag. A ClassicRefreshLayout handles
 * pull-to-refresh and load-more, and both ask the presenter for more items with the current
 * keyword. The presenter answers through notifyAdapter and onLoadOpusSuccess. onAttach captures
 * the host as both a refresh-complete listener and a top-button callback: the parent fragment if
 * there is one, otherwise the activity. updateKeyword rebuilds the keyword that every later load
 * sends, so hosts call it before refreshAllData or refreshListData.
 */
package com.cytevan.community.view.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import com.cytevan.community.presenter.OpusRecommendPresenter;
import com.cytevan.community.presenter.OpusRecommendProtocol;
import com.cytevan.community.util.FavoriteUtil;
import com.cytevan.community.view.viewholders.AdSenseSectionView;
import com.cytevan.community.view.viewholders.IndexHomeAdvertisingSectionView;
import com.cytevan.community.view.viewholders.IndexShareSectionView;
import com.cytevan.community.view.viewholders.IndexSimulationAdvertisingSectionView;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.SimulationAdvertisingModel;
import com.cytevan.core.business_center.models.combine.CombineAdapter;
import com.cytevan.core.business_center.models.combine.ICombine;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.widgets.dividers.IndexBestDecoration;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OpusRecommendFragment extends NewBaseMvpFragment<OpusRecommendPresenter> implements OpusRecommendProtocol.View, FeedCompat {

    @BindView(R2.id.prv_list)
    PullToRefreshRecyclerView rvRecommend;
    @BindView(R2.id.refreshLayout)
    ClassicRefreshLayout refreshLayout;
    /**
     * Built in initView and null until then, which notifyAdapter checks for.
     */
    private CombineAdapter combineAdapter;
    /**
     * Filter text sent with every load; it starts empty and only updateKeyword replaces it.
     */
    private String keyword = "";
    /**
     * This field and the next are set in onAttach from the parent fragment or the activity. Either
     * can stay null if its cast fails, and every use checks for null.
     */
    private RefreshCompleteListener refreshCompleteListener;
    private TopButtonChangeCallBack topButtonChangeCallBack;

    public static OpusRecommendFragment newInstance() {
        OpusRecommendFragment fragment = new OpusRecommendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected OpusRecommendPresenter initPresenter() {
        return new OpusRecommendPresenter(this);
    }

    @Override
    public View getScrollableView() {
        return rvRecommend;
    }

    @Override
    protected void initView(View view) {
        // The adapter is given the presenter's section list, which getSpanSize and the click
        // handler also read by position. Each section view is registered under a tag, and
        // getSpanSize matches the tags "opus" and "simulation".
        combineAdapter = new CombineAdapter(mActivity, getPresenter().getSectionData());
        combineAdapter.addSectionView(new IndexShareSectionView(mActivity, "opus"));
        combineAdapter.addSectionView(new IndexSimulationAdvertisingSectionView(mActivity, "simulation"));
        combineAdapter.addSectionView(new IndexHomeAdvertisingSectionView(mActivity, "slide_banner"));
        combineAdapter.addSectionView(new AdSenseSectionView(mActivity));
        // This layout owns pull-to-refresh and load-more; the inner list's own pull gestures are
        // turned off further down.
        refreshLayout.setEnableMode(true, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override public void onLoadMore(@NonNull @NotNull BaseRefreshLayout baseRefreshLayout) {
                super.onLoadMore(baseRefreshLayout);

                // Loading more asks for items below with Update.Bottom; refreshing asks with
                // Update.Top. Both send the current keyword.
                getPresenter().loadOpus(keyword, Update.Bottom);
            }

            @Override public void onRefresh(@NonNull BaseRefreshLayout baseRefreshLayout) {
                super.onRefresh(baseRefreshLayout);

                getPresenter().loadOpus(keyword, Update.Top);
            }
        });
        // Two columns; getSpanSize decides which rows fill both.
        rvRecommend.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvRecommend.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The top button is rechecked only when scrolling stops, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTopButtonVisibility();
                }
            }
        });
        rvRecommend.getRefreshableView().addOnScrollListener(new RecyclerViewScrollListener());
        rvRecommend.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
        rvRecommend.setAdapter(combineAdapter);
        rvRecommend.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Cells tagged "opus" or "simulation" take one of the two columns, and every other
                // section spans all of them. For example, a banner row returns getSpanCount(),
                // which is 2, while two share cards return 1 each and sit side by side. The
                // position indexes the presenter's list, so that list must line up with the
                // adapter's items.
                if (getPresenter().getSectionData().get(position).tag().equals("opus")
                    || getPresenter().getSectionData().get(position).tag().equals("simulation")
                ) {
                    return 1;
                } else {
                    return ((GridLayoutManager) rvRecommend.getLayoutManager()).getSpanCount();
                }
            }
        });
        rvRecommend.getRefreshableView().addItemDecoration(new IndexBestDecoration(XDensityUtil.dp2px(6)));
        combineAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up in the adapter. The id list is built from the presenter's
                // whole section list and handed to the detail screen with the chosen id.
                ICombine combine = combineAdapter.getItem(position);
                List<String> shareIds = Util.getShareIds(getPresenter().getSectionData());
                // Rows with no data, or with data of another type, do nothing on click.
                if (null != combine && null != combine.getData()) {
                    if (combine.getData() instanceof ShareModel) {
                        String shareId = ((ShareModel) combine.getData()).getShare_id();

                        // The click is logged with the share id before the page is left.
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                                .pageParam("小编推荐")
                                .action("点击美图")
                                .actionParam("opus_id",shareId)
                                .isOutpoint("1")
                                .build());

                        try {
                            // This is an implicit intent addressed by an action string. If no
                            // activity answers it, startActivity throws ActivityNotFoundException,
                            // which is caught and printed.
                            Intent intent = new Intent("SharesDetailActivity");
                            intent.putExtra("id", shareId)
                                    .putStringArrayListExtra("idList", (ArrayList<String>) shareIds);
                            // Skipped when the fragment is detached and mActivity is null.
                            if (null != mActivity) mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (combine.getData() instanceof SimulationAdvertisingModel) {

                        // For a promotion cell, the adapter position is logged as the location,
                        // then RouteProxy opens the model's app route.
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美图Feed流")
                                .pageParam("小编推荐")
                                .action("点击美图推荐导流位")
                                .actionParam("location",String.valueOf(position))
                                .isOutpoint("1")
                                .build());

                        RouteProxy.goActivity(mActivity, ((SimulationAdvertisingModel) (combine.getData())).getApp_route());

                    }

                }
            }
        });
        // First load, run only after the adapter, listeners and layout are wired up; it passes
        // true where refreshAllData passes false.
        getPresenter().refreshAll(true, keyword);
    }

    @Override
    public int onCreateViewLayoutId(Bundle bundle) {
        return R.layout.fragment_hot_opus_special;
    }

    @Override
    public void notifyAdapter(boolean scrollToTop) {
        // scrollToTop runs first and returns by itself if the list is not bound.
        if (scrollToTop) scrollToTop();
        if (combineAdapter != null)
            combineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadOpusSuccess(boolean needRefreshComplete) {
        // The host is told only when the presenter asks for it and a host listener was found, but
        // the spinner is stopped every time.
        if (refreshCompleteListener != null && needRefreshComplete) {
            refreshCompleteListener.refreshComplete();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefreshOrLoadMore();
        }
    }

    @Override
    public void showFavoritePop() {
        // Skipped when detached or while the activity is finishing, so no dialog is attached to a
        // closing activity.
        if (mActivity != null && !mActivity.isFinishing()) {
            FavoriteUtil.getInstance().showDialog(mActivity);
        }
    }

    @Override
    public void refreshAllData() {
        // With no presenter yet, the call is dropped.
        if (getPresenter() == null) return;
        getPresenter().refreshAll(false, keyword);
    }

    @Override
    public void refreshListData() {
        if (getPresenter() == null) return;
        getPresenter().loadOpus(keyword, Update.Top);
    }

    @Override
    public boolean updateKeyword(String style, String color, String keyword) {
        // Joins the three values with single spaces and trims the ends. The stored keyword is
        // replaced either way, and the result says whether it changed; for example, a second call
        // with the same arguments returns false.
        String newKeyword = XTextUtil.isEmpty(style, "") + " " + XTextUtil.isEmpty(color, "") + " " + XTextUtil.isEmpty(keyword, "");
        newKeyword = newKeyword.trim();
        boolean keywordChange = !newKeyword.equals(this.keyword);
        this.keyword = newKeyword;
        return keywordChange;
    }

    @Override
    public void scrollToTop() {
        if (rvRecommend == null) return;
        // Position 0 with offset 0 puts the first row flush with the top.
        rvRecommend.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible rechecks the top button, since this list may already be scrolled down.
        if (isVisibleToUser) {
            updateTopButtonVisibility();
        }
    }

    private void updateTopButtonVisibility() {
        if (rvRecommend == null) return;
        // A page that is not visible never changes the shared top button.
        if (!getUserVisibleHint()) return;
        int firstShowPosition = rvRecommend.getFirstVisiblePosition();
        if (topButtonChangeCallBack != null) {
            XLogUtil.log().d("fragment_onHiddenChanged_re" + getUserVisibleHint());
            // The button shows only past the tenth row: a first visible position of 11 shows it,
            // and 10 hides it.
            topButtonChangeCallBack.changeVisible(firstShowPosition > 10);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A nested fragment reports to its parent, a top-level one to its activity.
            if (getParentFragment() == null) {
                // The casts run in order. If the first fails, both fields stay null; if only the
                // second fails, the refresh listener is kept.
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
