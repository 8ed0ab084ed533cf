/*
 * Shows goods in a two-column staggered grid whose rows live in the presenter. The adapter wraps
 * getPresenter().getData(), and the presenter loads pages into that list, calls notifyInsertData
 * or notifyRefresh and finally onGettingGoodsListComplete. Pull-to-refresh and load-more both go
 * to the presenter. The fragment keeps its root view between onCreateView calls and resets a
 * finished presenter. It hands the grid to the scrollable container, and a goods click is tracked
 * and asks a host activity implementing ToTopListener to go to the top.
 */
package com.cytevan.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.StaggeredGoodsRecommendAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.presenter.GoodsListPresenter;
import com.cytevan.mall.presenter.GoodsListProtocol;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

public class GoodsListFragment extends NewBaseMvpFragment<GoodsListProtocol.Presenter> implements GoodsListProtocol.View, ScrollableHelper.ScrollableContainer {

    private StaggeredGoodsRecommendAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    BaseRefreshLayout refreshLayout;
    /**
     * Empty defaults stay when an argument is absent, so the tracking call never receives null
     * ids.
     */
    private String goodsId = "";
    private String tabId = "";
    private GoodsListFragment.ToTopListener toTopListener;

    public static GoodsListFragment newInstance(String tabId, String goodsId) {
        Bundle bundle = new Bundle();
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        bundle.putString("tabId", tabId);
        bundle.putString("id", goodsId);
        goodsListFragment.setArguments(bundle);
        return goodsListFragment;
    }

    @Override
    protected GoodsListPresenter initPresenter() {
        return new GoodsListPresenter(this);
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            if (getArguments().getString("id") != null)
                goodsId = getArguments().getString("id");
            if (getArguments().getString("tabId") != null)
                tabId = getArguments().getString("tabId");
        }
        initRefreshLayout();
        // The adapter is given the presenter's list, and rows change on screen through the notify
        // calls the presenter makes.
        adapter = new StaggeredGoodsRecommendAdapter(mActivity, getPresenter().getData());
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setRecommendGoodsStartPosition(0);
        rv.addItemDecoration(decoration);
        rv.setAdapter(adapter);
        // Requests the first page; completion comes back through onGettingGoodsListComplete.
        getPresenter().getGoodsList();
        setListener();
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement ToTopListener leaves this null, and clicks
            // then only send tracking.
            toTopListener = (GoodsListFragment.ToTopListener) activity;
        } catch (ClassCastException e) {

        }
    }



    @Override
    public View getScrollableView() {
        return rv;
    }

    @Override
    public void onDestroyView() {
        // The cached root is detached from its old parent so that onCreateView can return it
        // again.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        super.onDestroyView();
    }

    @Override
    public void notifyInsertData(int start, int size) {
        if (adapter != null)
            adapter.notifyItemRangeInserted(start,size);
    }

    @Override
    public void notifyRefresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onGettingGoodsListComplete(boolean isHasMore) {
        // Ends whichever refresh or load-more is running, then allows load-more only while the
        // last page reported more; false turns further paging off.
        refreshLayout.finishRefreshOrLoadMore();
        refreshLayout.setEnableMode(true, isHasMore);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeated onCreateView returns the view built earlier, resetting the presenter first if
        // it has finished.
        if (mView != null) {
            if(getPresenter() != null && getPresenter().isFinished()){
                getPresenter().reset();
            }
            return mView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

    }

    public void setListener() {
        adapter.setOnClickGoodsListener(new StaggeredGoodsRecommendAdapter.OnClickGoodsListener() {
            @Override
            public void clickGoods(String goodsId) {
                // The page parameter is this list's goods id, while the goods_id action parameter
                // is the clicked one.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城品类页")
                        .pageParam(GoodsListFragment.this.goodsId).action("点击商品").actionParam("goods_id", goodsId)
                        .actionParam( "tab_id", tabId).isOutpoint("1").build());
                if (toTopListener != null) {
                    toTopListener.top();
                }
            }
        });
    }

    private void initRefreshLayout() {

        // Refresh is on and load-more off until the first page reports that more exist.
        refreshLayout.setEnableMode(true, false);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {

            @Override
            public void onRefresh(@NonNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getPresenter().refresh();
            }

            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().getGoodsList();
            }
        });
    }

    @Override
    public void openSpecView(GoodsModel goodsModel) {
        GoodsSpecHelper.INSTANCE.openOldSpecView(mActivity, goodsModel);
    }

    /**
     * Implemented by the host activity; top is called after each goods click.
     */
    public interface ToTopListener {
        void top();
    }
}
