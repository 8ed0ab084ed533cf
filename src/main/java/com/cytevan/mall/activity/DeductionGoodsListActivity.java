/*
 * Shows the goods of one sales promotion in a two-column grid under a header banner, with
 * pull-to-refresh and paged load-more. initAllData reads the promotion id from the launch intent
 * and connects the adapter to the shared goodsList. It then starts two independent requests: one
 * for a page of goods and one for the promotion details that fill the title and header. Paging
 * state lives in page: onLoadMore advances it before sending a request, and the request callbacks
 * roll it back on failure. Each request's Subscription is added to the inherited subscriptions
 * collection, and page-hit statistics are recorded on resume, on pause and on item click.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.SalesPromotionModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.GoodsRecyclerAdapter;
import com.cytevan.mall.model.GoodsSearchResultModel;
import com.cytevan.mall.network.MallGoodsApi;
import com.cytevan.mall.view.activity.GoodsDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 满减商品列表
 */
@Deprecated
public class DeductionGoodsListActivity extends BusinessBaseActivity implements IXListViewListener {

    /**
     * Opens the list for one promotion; the id travels as the "promotion_id" extra, which
     * initAllData reads back. FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance
     * of this screen in the task instead of stacking another copy on top.
     */
    public static void goActivity(Activity activity, String promotionId) {
        Intent intent = new Intent(activity, DeductionGoodsListActivity.class);
        intent.putExtra("promotion_id", promotionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startGoActivity(activity, intent);
    }

    @BindView(R.id.prs_list)
    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * The adapter holds this same list object, so every change made here must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private List<GoodsModel> goodsList = new ArrayList<>();
    private GoodsRecyclerAdapter adapter;
    private View headView = null;
    private String promotionId;
    /**
     * Index of the last page requested. It stays -1 until the first refresh succeeds and sets it
     * to 0, and request offsets are page * 24.
     */
    private int page = -1;

    /**
     * Needs headView to have been inflated in findViewByIds, because a null rootView would throw
     * on the first lookup. A null model leaves the title and header as they were.
     */
    private void initSalesPromotions(SalesPromotionModel model) {
        if (model != null) {
            getSupportActionBar().setTitle(model.getName());

            View rootView = headView;
            ImageView ivImage = ((ImageView) rootView.findViewById(R.id.iv_deductiongoodslist_image));

            // With no top image the banner is hidden rather than left as an empty slot.
            if (!XTextUtil.isEmpty(model.getTop_image())) {
                XImageLoader.get().load(ivImage, model.getTop_image());
            } else {
                ivImage.setVisibility(View.GONE);
            }

            XImageLoader.get().load(((ImageView) rootView.findViewById(R.id.iv_deductiongoodslist_tag)), model.getTop_image());
            ((TextView) rootView.findViewById(R.id.tv_deductiongoodslist_title)).setText(model.getDesc());
        }

    }

    /**
     * Fetches the promotion details for the title and header. It runs alongside getGoodsList, so
     * the grid can fill before the header does.
     */
    private void getSalesPromotions() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.getSalesPromotions(promotionId))
                .compose(RxHelper.<SalesPromotionModel>applySchedule())
                .subscribe(new RxSubscriber<SalesPromotionModel>() {
                    @Override
                    public void onNext(SalesPromotionModel data) {
                        onSalesPromotionLoaded(data);
                    }

                    public void onSalesPromotionLoaded(SalesPromotionModel data) {
                        initSalesPromotions(data);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Requests one page starting at offset; Top replaces the list and any other update type
     * appends to it. Example: after a successful refresh page is 0. A load-more sets page to 1 and
     * requests offset 24; if that fails or finds no data, page drops back to 0, so the next
     * load-more asks for offset 24 again.
     */
    private void getGoodsList(final int offset, final Update updateType) {
        // The blocking dialog appears only while the list is empty; later refreshes and load-mores
        // rely on the pull indicator alone.
        if (goodsList.isEmpty()) {
            showProgressDialog(mContext, "加载中...", null);
        }

        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build()
                .load(MallGoodsApi.getSalePromotionGoodsList(promotionId, offset))
                .compose(RxHelper.<GoodsSearchResultModel>applySchedule())
                .subscribe(new RxSubscriber<GoodsSearchResultModel>() {
                    @Override
                    public void onNext(GoodsSearchResultModel data) {
                        onGoodsListLoaded(data);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // Only load-more advanced page before sending its request, so only
                        // load-more is rolled back; a failed refresh leaves page unchanged.
                        if (updateType != Update.Top) {
                            page--;
                        }

                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();

                        refreshRecyclerView.onRefreshComplete();
                        DeductionGoodsListActivity.this.dismissProgressDialog();
                    }

                    public void onGoodsListLoaded(GoodsSearchResultModel data) {
                        // A refresh empties the old items and resets paging to the first page
                        // before the new page is appended.
                        if (updateType == Update.Top) {
                            goodsList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            page = 0;
                        }

                        goodsList.addAll(data.getGoodsList());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);

                        if (updateType != Update.Top) {
                            page--;
                        }

                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void onRefresh() {
        getGoodsList(0, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: the first load-more after a refresh requests page 1, which is offset 24.
        // If the first refresh never succeeded, page is still -1 and this requests offset 0.
        getGoodsList(++page * 24, Update.Bottom);
    }


    @Override
    public int onCreateViewLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void findViewByIds() {
        // Inflated without a parent; it takes its layout from the list once initAllData adds it as
        // a header.
        headView = LayoutInflater.from(mContext).inflate(R.layout.deductiongoodslistactivity_head, null);

        refreshRecyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("促销活动");

        // Must be read before the two requests below, because both send promotionId.
        promotionId = getIntent().getStringExtra("promotion_id");
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new GoodsRecyclerAdapter(mContext, goodsList);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Ignores any position at or beyond the end of goodsList.
                if (pos < goodsList.size()) {
                    GoodsModel model = goodsList.get(pos);
                    if (model != null) {

                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("促销活动列表")
                                .action("点击商品")
                                .pageParam(promotionId)
                                .isOutpoint("1")
                                .build());

                        GoodsDetailActivity.goActivity(mActivity, model.getGoods_id(), null, 0, null, null);
                    }
                }
            }
        });

        refreshRecyclerView.addHeaderView(headView);
        refreshRecyclerView.setAdapter(adapter);
        // The list request is sent before the header request, but their responses may arrive in
        // either order.
        getGoodsList(0, Update.Top);
        getSalesPromotions();
    }

    @Override
    public void initListener() {
        refreshRecyclerView.setOnXListViewListener(this);
    }

    @Override
    protected void onPause() {
        // Logs the "out" event before the base class pause runs; onResume logs the matching
        // "enter" event.
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder("促销活动列表")
                        .action("out")
                        .pageParam(promotionId)
                        .build());
        super.onPause();
    }

    @Override
    protected void onResume() {
        EventStatisticsUtil.onPageHit(
                new UserTrackerModel.Builder("促销活动列表")
                        .action("enter")
                        .pageParam(promotionId)
                        .build());
        super.onResume();
    }
}
