/*
 * Shows a two-column staggered product feed with pull-to-refresh and load-more, handing all data
 * work to a presenter and redrawing on its callbacks. initView connects the refresh gestures to
 * the presenter, builds the adapter over the presenter's own section list, and starts the first
 * load. Whenever the list comes to rest, the last visible position goes to the presenter for
 * preloading. This happens when scrolling goes idle, or on the first layout after a full data
 * change. Hide/show, paging visibility and lifecycle changes are passed to the adapter as
 * pause/resume, and an already-inflated view is handed back again when the view is recreated.
 */
package com.cytevan.mall.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.models.slot.RouterIconModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.MallIndexAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.presenter.ChoiceTabPresenter;
import com.cytevan.mall.presenter.ChoiceTabProtocol;

import core.support.RecyclerViewKt;

import org.jetbrains.annotations.NotNull;

public class ChoiceTabFragment extends NewBaseMvpFragment<ChoiceTabPresenter> implements ChoiceTabProtocol.View, OnTopClickCallback {

    @BindView(R2.id.iv_custom_service_icon)
    ImageView ivServiceIcon;
    @BindView(R2.id.refreshLayout)
    BaseRefreshLayout refreshLayout;
    @BindView(R2.id.xlv_mall_view)
    RecyclerView rvList;

    private int screenHeight = XScreenUtil.getScreenHeight();
    private MallIndexAdapter mallIndexAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private SpaceItemDecoration spaceItemDecoration;
    private static final int spanCount = 2;


    /**
     * The argument bundle is empty, so the fragment has arguments set but reads none of them.
     */
    public static ChoiceTabFragment newInstance() {
        Bundle bundle = new Bundle();
        ChoiceTabFragment fragment = new ChoiceTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Only delegates to the presenter; no adapter notification happens in this method.
     */
    public void clearData() {
        getPresenter().clearData();
    }

    @Override
    protected ChoiceTabPresenter initPresenter() {
        return new ChoiceTabPresenter(this);
    }

    @Override
    protected void initView(View v) {
        // Both refresh and load-more start enabled; onLoadDataComplete later replaces the second
        // flag with the presenter's canLoadMore.
        refreshLayout.setEnableMode(true,true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate(){
            
            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-to-refresh passes false, while the first load at the end of initView
                // passes true.
                getPresenter().toRefreshData(false);
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadMoreGoods();
            }
        });
        // The adapter is given the presenter's section list itself, so the presenter fills that
        // list and then calls one of the notify methods below to redraw.
        mallIndexAdapter = new MallIndexAdapter(mActivity, getPresenter().getMallIndexSections());
        RecyclerViewKt.closeItemAnimator(rvList);
        // Two vertical columns; the items are laid out staggered rather than in aligned rows.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        spaceItemDecoration = new SpaceItemDecoration();
        rvList.addItemDecoration(spaceItemDecoration);
        rvList.setAdapter(mallIndexAdapter);
        rvList.addOnScrollListener(new RecyclerViewScrollListener());
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacting only to the idle state sends one preload request per finished scroll
                // rather than one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastFirstVisiblePositions = RecyclerViewKt.findLastVisibleItemPos(rvList);
                    getPresenter().toPreLoadGoodsList(lastFirstVisiblePositions);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        getPresenter().toRefreshData(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void hideCustomServiceIcon() {
        if (ivServiceIcon != null) {
            ivServiceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * start and count are only logged, and the whole adapter is refreshed. The decoration gets the
     * new start of the recommended goods before the notify, so the next layout pass spaces items
     * with the new value.
     */
    @Override
    public void notifyDataSetChanged(int start, int count) {
        XLogUtil.log().d("notifyDataSetChanged=="+start+"=="+mallIndexAdapter.getHeaderCount());
        if(spaceItemDecoration!=null){
            spaceItemDecoration.setRecommendGoodsStartPosition(getPresenter().getRecommendGoodsPosition());
        }
        mallIndexAdapter.notifyDataSetChanged();

        // Item positions are only valid after the layout that follows the notify, so the preload
        // check waits for the next global layout. The listener removes itself first, so it fires
        // once per call.
        rvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removeGlobalOnLayoutListener name is the one available below Jelly Bean;
                // newer levels use removeOnGlobalLayoutListener.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    rvList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rvList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                XLogUtil.log().i("toPreLoadGoodsList onGlobalLayout start");
                int lastFirstVisiblePositions = RecyclerViewKt.findLastVisibleItemPos(rvList);
                getPresenter().toPreLoadGoodsList(lastFirstVisiblePositions);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter exists only after initView, so presenter callbacks arriving earlier are
        // ignored.
        if(mallIndexAdapter!=null)
            mallIndexAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeRemoved(int start, int count) {
        if(mallIndexAdapter!=null)
            mallIndexAdapter.notifyItemRangeRemoved(start, count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @OnClick(R2.id.iv_custom_service_icon)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_custom_service_icon) {
            getPresenter().handleClickCustomIcon();
        }
    }
    /**
     * Called on show/hide transactions; a hidden tab pauses the adapter and a shown one resumes
     * it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(mallIndexAdapter==null){
            return;
        }
        if(hidden ){
            mallIndexAdapter.onPause();
        }else{
            mallIndexAdapter.onResume();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before initView has created the adapter, hence the
        // early return.
        if (mallIndexAdapter == null) {
            return;
        }
        if(isVisibleToUser){
            mallIndexAdapter.onResume();
        }else{
            mallIndexAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume continues only when a parent fragment exists and is visible; otherwise it returns
        // without resuming the adapter.
        if(getParentFragment()!=null&&getParentFragment().isVisible()){
        }else{
            return;
        }
        if (getUserVisibleHint()&&mallIndexAdapter != null) {
            mallIndexAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing checks only the user-visible hint, not the parent's visibility as onResume does.
        if (getUserVisibleHint()&&mallIndexAdapter != null) {
            mallIndexAdapter.onPause();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a view was inflated before, it is returned as is instead of inflating again, so
        // list state and bindings survive the view being recreated.
        if (mView != null) {
            if (getPresenter() != null && getPresenter().isFinished()) {
                // 页面重启调用 BasePresenter#reset,初始化 Presenter
                getPresenter().reset();
            }
            return mView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The kept view must be detached from its old container, since Android throws
        // IllegalStateException when a view that still has a parent is added to another one.
        if (mView != null && mView.getParent() != null)
            ((ViewGroup) mView.getParent()).removeView(mView);
        super.onDestroyView();
    }

    /**
     * Returns true only when the fragment is visible and the list is bound, letting the caller
     * tell whether the response was applied here.
     */
    public Boolean outsideRefreshCacheData(ResourceSlotBean response) {
        if (this.isVisible()) {
            if (rvList == null) {
                return false;
            }
            getPresenter().toRefreshView(response);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_choice_tab;
    }

    @Override
    public void onLoadDataComplete(boolean canLoadMore) {
        // Refresh stays enabled after each load; load-more is turned on or off by canLoadMore.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshOrLoadMore();
            refreshLayout.setEnableMode(true,canLoadMore);
        }
    }

    @Override
    public void showCustomServiceIcon(String iconUrl, String iconStyle) {
        if (ivServiceIcon != null) {
            // The image load is started before the icon is made visible.
            XImageLoader.get().load(ivServiceIcon, iconUrl);
            ivServiceIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void topClick() {
        // rvList is null once the bindings are cleared. layoutManager is set in initView, and
        // scrolling to position 0 with offset 0 puts the first item flush with the top.
        if (rvList == null) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(0, 0);
    }


    @Override
    public void updateCustomCategoryIcon(RouterIconModel routerIconModel) {
        // The icon is only forwarded when the parent is a MallIndexFragment; otherwise the call
        // does nothing.
        if (getParentFragment() instanceof MallIndexFragment) {
            ((MallIndexFragment) getParentFragment()).showCustomCategoryIcon(routerIconModel);
        }
    }
}
