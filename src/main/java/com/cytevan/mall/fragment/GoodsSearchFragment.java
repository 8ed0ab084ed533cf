/*
 * Shows one sub-tab of resources as a two-column staggered grid whose rows come from a
 * MallSubTabPresenter. The adapter is built on the presenter's data, and the presenter reports
 * back through notifyForRefresh, notifyInsertData and onLoadingSuccess. Pull-to-refresh reloads
 * from the start, while pull-up and scrolling to rest ask the presenter for more, and a top click
 * jumps back to the first item. The fragment keeps its root view across view destruction and
 * forwards pause and resume to the adapter from its lifecycle, hidden and user-visible callbacks,
 * so the adapter follows whether this tab is the one on screen.
 */
package com.cytevan.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.listener.DefaultOnScrollListener;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.models.slot.ResourceTabBean;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.image.util.RecyclerViewScrollListener;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.SubResourceAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.presenter.MallSubTabPresenter;
import com.cytevan.mall.presenter.MallSubTabProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import core.support.RecyclerViewKt;

import org.jetbrains.annotations.NotNull;

public class GoodsSearchFragment extends NewBaseMvpFragment<MallSubTabPresenter> implements MallSubTabProtocol.View, OnTopClickCallback {

    @BindView(R2.id.rvList)
    RecyclerView rvList;
    private SubResourceAdapter subResourceAdapter;
    private String tabName = "";

    @BindView(R2.id.srl_refresh)
    BaseRefreshLayout refreshLayout;


    // refresh the list once when the tab first becomes visible
    private Boolean needsNotifyOnVisible = true ;

    /**
     * Only the tab name under "tag" is read back in this class, to label click events; the "id"
     * entry is stored alongside it.
     */
    public static GoodsSearchFragment newInstance(ResourceTabBean bean) {
        Bundle args = new Bundle();
        GoodsSearchFragment fragment = new GoodsSearchFragment();
        args.putString("id",bean.id);
        args.putString("tag",bean.name);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_goods_search;
    }

    @Override
    protected MallSubTabPresenter initPresenter() {
        return new MallSubTabPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        if(getArguments() != null && getArguments().getString("tag") != null)
            tabName = getArguments().getString("tag");
        // The adapter is built on the presenter's data list and is created before setListener,
        // which registers its click handler; loadData is called only once the list and listeners
        // are set up.
        subResourceAdapter = new SubResourceAdapter(mActivity, getPresenter().getData(), "商城首页");
        rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setRecommendGoodsStartPosition(0);
        rvList.addItemDecoration(decoration);
        rvList.setAdapter(subResourceAdapter);
        rvList.addOnScrollListener(new DefaultOnScrollListener());

        initRefresh();
        setListener();
        getPresenter().loadData();
    }

    private void initRefresh(){
        // Both refresh and load-more start enabled; later presenter callbacks switch load-more on
        // or off through canLoadMore.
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
    }

    @Override
    public void notifyForRefresh(boolean canLoadMore){
        refreshLayout.setEnableMode(true, canLoadMore);
        subResourceAdapter.notifyDataSetChanged();
        // When the tab is not the one the user sees, the adapter is paused right after rebinding.
        if (!getUserVisibleHint()){
            subResourceAdapter.onPause();
        }
    }

    @Override
    public void notifyInsertData(int positionStart, int itemCount ,boolean canLoadMore) {
        refreshLayout.setEnableMode(true, canLoadMore);
        // The presenter supplies the range; with 20 items shown and 10 appended it would be (20,
        // 10), so only the new rows bind.
        subResourceAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation goes through the base class; once mView exists, it is returned again
        // instead of a new one being inflated.
        if (mView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // reusing the cached view: restart the presenter and reload if empty
        if (getPresenter() != null) {
            if (getPresenter().isFinished()) {
                getPresenter().reset();
            }
            if (XUtil.isEmpty(getPresenter().getData())) {
                getPresenter().loadData();
            }
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        if (mView != null) {
            // The kept root view must be detached from its old parent here, otherwise returning it
            // from onCreateView would add a view that already has a parent.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes pause or resume the adapter only when this tab is also the user-visible
        // one.
        if(getUserVisibleHint() &&  (subResourceAdapter != null)){
            if(hidden){
                subResourceAdapter.onPause();
            }else{
                subResourceAdapter.onResume();
            }
        }
    }

    @Override
    public void onLoadingSuccess() {
         // Called by the presenter after a load, ending whichever of refresh or load-more is
         // running.
         refreshLayout.finishRefreshOrLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(subResourceAdapter != null)
            subResourceAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reaches the adapter only when the parent fragment is visible and this tab holds
        // the user-visible hint, while onPause above pauses it without such checks.
        if(getParentFragment() != null && getParentFragment().isVisible()){
            if(getUserVisibleHint() &&  (subResourceAdapter != null)){
                subResourceAdapter.onResume();
            }
        }
    }

    public void setListener() {
        rvList.addOnScrollListener(new RecyclerViewScrollListener());
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //SCROLL_STATE_IDLE = 0;当屏幕停止滚动时为0；SCROLL_STATE_DRAGGING = 1;当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；SCROLL_STATE_SETTLING = 2;由于用户的操作，屏幕产生惯性滑动时为2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the last visible position is handed to the presenter's
                    // preload check.
                    int lastVisibleItemPosition = RecyclerViewKt.findLastVisibleItemPos(rvList);
                    getPresenter().toPreLoadGoodsList(lastVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        subResourceAdapter.setOnEvent(new SubResourceAdapter.OnEvent() {
            @Override
            public void onGoodsClickEvent(String goods_id) {
                // tabName comes from the "tag" argument and is empty when none was given.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页").action("点击子tab页商品")
                        .actionParam("goods_id",goods_id)
                        .actionParam("tab_name", tabName +"")
                        .isOutpoint("1")
                        .build());
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        XLogUtil.log().i("setUserVisibleHint  " + tabName + "  " + isVisibleToUser);
        // The hint can arrive before initView creates the adapter; then nothing happens, and
        // needsNotifyOnVisible stays true until a later visible call finds the adapter.
        if(subResourceAdapter != null) {
            if (isVisibleToUser) {
                subResourceAdapter.onResume();
                if(needsNotifyOnVisible)//切换tab时刷新
                    subResourceAdapter.notifyDataSetChanged();
                needsNotifyOnVisible = false;
            }else{
                subResourceAdapter.onPause();
            }
        }
    }


    @Override
    public void topClick() {
        // scrollToPosition jumps without animation straight to the first item.
        rvList.getLayoutManager().scrollToPosition(0);
    }
}
