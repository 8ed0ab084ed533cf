/*
 * Shows a pull-to-refresh list of goods sets that can be bought together, with a presenter built
 * from the goodsId and combineId intent extras. The adapter is built on the collection returned by
 * presenter.getPromotionCombines(), and the load callback ignores its argument and only redraws,
 * so the list shows whatever that collection holds. Tapping a set's add-to-cart button logs events
 * and asks the presenter to post to the cart. On success, a drop animation runs toward the toolbar
 * and the cart badge is refreshed. The badge and the animation's end point are set up in a
 * runnable posted to the toolbar.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.anims.AppearDropAnimation;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.PromotionCombinesAdapter;
import com.cytevan.mall.view.activity.GoodsDetailActivity;
import com.cytevan.mall.model.CombineGoodsSetModel;
import com.cytevan.mall.model.GoodsSetInfoModel;
import com.cytevan.mall.presenter.PromotionCombinesPresenter;
import com.cytevan.mall.presenter.PromotionCombinesProtocol;
import com.cytevan.mall.util.PointUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * @Description 优惠组装页面（可购买套装的列表页）
 */
@Deprecated
public class PromotionCombinesActivity extends BaseMvpActivity<PromotionCombinesPresenter> implements
        IXListViewListener, PromotionCombinesProtocol.View {

    /**
     * Assigned by the view binding class from the view with id list.
     */
    @BindView(R.id.list)
    public PullToRefreshRecyclerView listView;//列表

    private PromotionCombinesAdapter adapter;//适配器
    private AppearDropAnimation appearDropAnimation;
    /**
     * endX and endY are the drop animation's end point; both stay 0 unless the toolbar's last
     * child is an ActionMenuView when the posted runnable runs.
     */
    private int endX;
    private int endY;
    /**
     * Stays null until the toolbar runnable has run and found the menu view.
     */
    private BadgeView carBadgeView;//徽章View

    /**
     * The two extras are read back in initAllData to build the presenter.
     */
    public static void goActivity(Activity activity, String goodsId, String combineId) {
        Intent intent = new Intent(activity, PromotionCombinesActivity.class)
                .putExtra("goodsId", goodsId)
                .putExtra("combineId", combineId);
        startGoActivity(activity, intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.recyclerview_activity_main;
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("优惠套装");
    }

    @Override
    public void initAllData() {
        // The presenter must exist before the adapter is created below, since the adapter takes
        // its data from presenter.getPromotionCombines().
        setPresenter(new PromotionCombinesPresenter(this, getIntent().getStringExtra("goodsId"), getIntent().getStringExtra("combineId")));

        appearDropAnimation = new AppearDropAnimation(getWindow());

        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.BOTH);
        adapter = new PromotionCombinesAdapter(mContext, presenter.getPromotionCombines());
        listView.setAdapter(adapter);

        listView.setOnXListViewListener(this);

        // Starts the first load right away; the result comes back through
        // onGettingPromotionCombines.
        presenter.loadPromotionCombines();


        // Deferred to the toolbar's message queue so the checks run after the current setup pass
        // rather than during it.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                // The toolbar's last child is taken as the menu view, and that view's first child
                // is used as the anchor for the cart badge.
                if (mToolbar.getChildAt(mToolbar.getChildCount() - 1) instanceof ActionMenuView) {
                    // 从 toolbar 拿到 ActionMenuView
                    final ActionMenuView barMenuView = (ActionMenuView) mToolbar.getChildAt(mToolbar.getChildCount() - 1);
                    final View overflowView = barMenuView.getChildAt(0);
                    carBadgeView = BadgePointUtil.getCartBadge(mActivity, overflowView);

                    carBadgeView.setBadgeMargin(0, 6, 5, 0);

                    // For example, a 1080 px wide screen with dp30 at 90 px gives endX = 1080 - 90
                    // = 990; endY is half the toolbar's bottom edge.
                    endX = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);
                    endY = mToolbar.getBottom() / 2;
                }
                // Runs even when the menu view check fails, in which case carBadgeView is still
                // null.
                PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
            }
        });
    }

    @Override
    public void initListener() {
        adapter.setOnCombinesClickListener(new PromotionCombinesAdapter.OnCombinesClickListener() {
            @Override
            public void toAddCart(GoodsSetInfoModel goodsSetInfoModel) {
                EventStatisticsUtil.onUMEvent("clickCartButtonOnCombineListPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("组合购列表页")
                        .action("点击加入购物车")
                        .actionParam("combine_id", goodsSetInfoModel.getId())
                        .build());
                // The outcome comes back through onPostCartSuccess or onPostCartFail.
                presenter.postCart(goodsSetInfoModel);
            }

            @Override
            public void toGoodsDetailActivity(String goodsId) {
                GoodsDetailActivity.goActivity(mActivity, goodsId, null, 0, null, null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the cart item is handled here; every item still goes on to the superclass.
        if (id == R.id.cart) {
            EventStatisticsUtil.onUMEvent("clickShoppingCartButtonOnCombineListPage");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("组合购列表页")
                    .action("点击购物车")
                    .isOutpoint("1")
                    .build());
            CartActivity.goActivity(mActivity);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole list through the same call used on first load.
        presenter.loadPromotionCombines();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("组合购列表页")
                .action("out")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("组合购列表页")
                .action("enter")
                .build());
    }

    @Override
    protected void setPresenter(PromotionCombinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initAllData created the animation.
        if (appearDropAnimation != null) {
            appearDropAnimation.end();
        }
    }

    @Override
    public void onGettingPromotionCombines(List<CombineGoodsSetModel> combineGoodsSetModels) {
        // The list argument is not used; the adapter already reads from the presenter's
        // collection.
        listView.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    @Override
    public void onPostCartSuccess() {
        // If this runs before the toolbar runnable, the animation targets (0, 0).
        appearDropAnimation.start(endX, endY);
        PointUtil.setPointCount(MessageType.unreadcart, carBadgeView);
    }

    @Override
    public void onPostCartFail() {
        // Redraws the list so the rows match the presenter's data after the failed post.
        listView.notifyDataSetChanged();
    }
}
