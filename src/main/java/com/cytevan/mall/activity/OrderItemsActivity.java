/*
 * Lists an order's goods in a two-column staggered grid, with recommended goods appended below
 * through pull-up loading. OrderItemPresenter owns the list the adapter shows: initView starts
 * loadOrderItem, each load more calls loadGoodsRecommend, and the presenter calls back to redraw
 * the grid, move the decoration's recommended-goods start and end loading. The title count comes
 * from the launch extra "cursor".
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.OrderItemAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.presenter.OrderItemPresenter;
import com.cytevan.mall.presenter.OrderItemsProtocol;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list of an order (orderType 2) or a pre-sale order (3), opened from the order detail,
 * with recommended goods below it.
 */
public class OrderItemsActivity extends NewBaseMvpActivity<OrderItemPresenter> implements OrderItemsProtocol.View {

    RecyclerView rv;
    BaseRefreshLayout refreshLayout;

    private OrderItemAdapter adapter;
    private SpaceItemDecoration itemDecoration;

    /**
     * orderItemList must be an ArrayList of Parcelable items; count is the number shown in the
     * title.
     */
    public static void goActivity(Activity activity, int orderType, int count, List<OrderItemModel> orderItemList) {
        // The count travels under the key "cursor", which initView reads back for the title.
        BaseActivity.startGoActivity(activity, new Intent(activity, OrderItemsActivity.class)
                .putExtra("orderType", orderType)
                .putExtra("cursor", count)
                .putParcelableArrayListExtra("orderItemList", (ArrayList<? extends Parcelable>) orderItemList));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_order_items;
    }

    @Override
    protected OrderItemPresenter initPresenter() {
        return new OrderItemPresenter(this);
    }

    @Override
    protected void initView() {
        // Without the extra the title shows 0.
        getSupportActionBar().setTitle(getString(R.string.order_item_count, "" + getIntent().getIntExtra("cursor", 0)));
        // The adapter shares the presenter's data list, so notifyListView only needs to notify it.
        adapter = new OrderItemAdapter(mContext, getPresenter().getData());
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        itemDecoration = new SpaceItemDecoration();
        rv.addItemDecoration(itemDecoration);
        rv.setAdapter(adapter);
        // Pull to refresh is off and load more is on; each load more fetches more recommended
        // goods.
        refreshLayout.setEnableMode(false, true);
        refreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getPresenter().loadGoodsRecommend();
            }
        });
        getPresenter().loadOrderItem();
    }

    @Override
    public void updateItemDecoration() {
        // Passes the decoration the adapter position where recommended goods begin, read from the
        // presenter after its list changes.
        itemDecoration.setRecommendGoodsStartPosition(getPresenter().getRecommendGoodsStartPosition());
    }

    @Override
    public void notifyListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDataComplete(boolean hasMore) {
        // Stops the loading indicator, then keeps load more enabled only while the presenter
        // reports more to load.
        refreshLayout.finishRefreshOrLoadMore();
        refreshLayout.setEnableMode(false, hasMore);
    }

    @Override
    public void openSpecView(GoodsModel goods) {
        GoodsSpecHelper.INSTANCE.openOldSpecView(mActivity, goods);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the "out" hit in onPause, so each visit is counted as an enter and an out.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品清单").action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品清单").action("out").build());
    }
}
