/*
 * Shows a two-column staggered grid of recommended goods under an empty-state header whose image,
 * tip, description and button come from the GoodsRecommendIntent passed through newInstance.
 * findIdByView inflates the header and looks up its views, and initAllData then fills them from
 * the arguments, builds the list and starts a single request for 16 items. The response replaces
 * the contents of goodsList, which the adapter was built on. Clicks on a goods item and on the
 * header button are recorded with the intent's page name before the app routes away.
 */
package com.cytevan.mall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.content.intents.GoodsRecommendIntent;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.adapter.GoodsRecommendAdapter;
import com.cytevan.mall.adapter.index_section.SpaceItemDecoration;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.mall.network.MallApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import core.support.RecyclerViewKt;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GoodsRecommendFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R2.id.list)
    PullToRefreshRecyclerView mXListView;

    //圖標
    private ImageView emptyImage;
    //提示（空態頁）
    private TextView emptyTipText;
    //描述
    private TextView emptyDescText;
    //按钮
    private TextView toMallIndexButton;

    private View emptyHeadView;

    private GoodsRecommendAdapter goodsAdapter;
    private List<GoodsRecommendItemModel> goodsList = new ArrayList<>();

    private GoodsRecommendIntent intent;

    /**
     * A null intent leaves the key out, so initAllData reads null and leaves the header texts as
     * laid out, and loadRecommendGoods falls back to the goods_collection source.
     */
    public static  GoodsRecommendFragment newInstance(GoodsRecommendIntent intent) {
        Bundle args = new Bundle();
        if (intent != null){
            args.putParcelable("goodsRecommend",intent);
        }
        GoodsRecommendFragment fragment = new GoodsRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void findIdByView(View view) {
        // The header is inflated without a parent, so it gets no layout params from the grid; the
        // ones built below must be set explicitly before the header is added to the list.
        emptyHeadView = LayoutInflater.from(mActivity).inflate(R.layout.cartactivity_no_data_headview,null);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        //瀑布流头布局占满
        layoutParams.setFullSpan(true);
        emptyHeadView.setLayoutParams(layoutParams);

        emptyImage = (ImageView)emptyHeadView.findViewById(R.id.iv_empty);
        emptyTipText = (TextView)emptyHeadView.findViewById(R.id.tv_empty_tip);
        emptyDescText = (TextView)emptyHeadView.findViewById(R.id.tv_empty_desc);
        toMallIndexButton = (TextView)emptyHeadView.findViewById(R.id.tv_to_mall_index);
        // Every view field set here is used by initAllData, so this must run before it.
        toMallIndexButton.setOnClickListener(this);
    }

    @Override
    public void initAllData() {

        intent = getArguments().getParcelable("goodsRecommend");
        if (intent != null){
            emptyTipText.setText(intent.resTip);
            // A resDesc of 0 means no description resource: the description keeps its layout text,
            // and both the pull-to-refresh wrapper and its inner RecyclerView turn white instead.
            if (intent.resDesc!=0){
                emptyDescText.setText(intent.resDesc);
            } else {
                mXListView.setBackgroundColor(Color.WHITE);
                mXListView.getRefreshableView().setBackgroundColor(Color.WHITE);
            }
            toMallIndexButton.setText(intent.resBtnText);
            emptyImage.setImageResource(intent.resImage);
        }

        mXListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration decoration =  new SpaceItemDecoration();
        decoration.setRecommendGoodsStartPosition(0);
        mXListView.getRefreshableView().addItemDecoration(decoration);
        RecyclerViewKt.closeItemAnimator(mXListView.getRefreshableView());

        goodsAdapter = new GoodsRecommendAdapter(mActivity, goodsList);
        mXListView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        mXListView.addHeaderView(emptyHeadView);
        mXListView.setAdapter(goodsAdapter);

        // This is the only request this fragment makes: offset 0 and limit 16.
        loadRecommendGoods(0, 16);

        goodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is checked against goodsList before get, so a click index past the
                // current list, such as 16 when only 16 items were loaded, is ignored.
                if (position < goodsList.size()) {
                    GoodsRecommendItemModel recommendModel = goodsList.get(position);
                    // Only plain goods entries react: a null entry, one without goods, or one
                    // carrying an ad does nothing.
                    if (recommendModel!= null && recommendModel.goods != null && recommendModel.ad == null) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(
                                intent.pageName).action("点击热卖推荐").isOutpoint("1").time(System.currentTimeMillis()).build());
                        if(intent.pageName.equals("购物车")){
                            EventStatisticsUtil.onUMEvent("clickRecommendGoodsOnCartPage");
                        }else if(intent.pageName.equals("收藏夹")){
                            EventStatisticsUtil.onUMEvent("clickRecomendGoodsOnMyGoodsCollection");
                        }

                        // A non-empty app route from the item wins; otherwise the goods detail
                        // page opens by goods id with empty extra arguments.
                        if(XTextUtil.isNotEmpty(recommendModel.goods.getApp_route())) {
                            RouteProxy.goActivity(mActivity, recommendModel.goods.getApp_route());
                        }else{
                            RouteUtil.Companion.gotoGoodsDetail(mActivity,recommendModel.goods.getGoods_id(),"",0,"");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Page names other than the two checked here skip the statistics events but still open the
        // mall index.
        if(intent.pageName.equals("购物车")){
            EventStatisticsUtil.onUMEvent("clickToPurchaseButtonOnCartPage");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(intent.pageName).action("点击去进货").isOutpoint("1").time(System.currentTimeMillis()).build());
        }else if(intent.pageName.equals("收藏夹")){
            EventStatisticsUtil.onUMEvent("clickToIndexOnMyGoodsCollection");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(intent.pageName).action("点击去商城首页").isOutpoint("1").time(System.currentTimeMillis()).build());
        }
        RouteProxy.goActivity(mActivity, "lorroro://mall_index");
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.pull_recyclerbasicview;
    }

    private void loadRecommendGoods(int offset, int limit) {
        // Only a non-null intent whose pageName is "购物车" requests the cart_empty source; every
        // other case, including a null intent, requests goods_collection.
        String source = intent != null && intent.pageName.equals("购物车")?"cart_empty":"goods_collection";
        Subscription s = RxRetrofit.Builder.newBuilder(mActivity).build().load(MallApi.getGoodsRecommend(source, offset, limit))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<GoodsRecommendItemModel>>() {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Stopping the indicator here rather than in onNext ties it to the end of
                        // the request instead of to a delivered list.
                        mXListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(List<GoodsRecommendItemModel> goodsRecommendItemModels) {
                        // The list is cleared and refilled rather than appended to, so each
                        // response replaces what is shown, and the adapter is notified after each
                        // of the two steps.
                        goodsList.clear();
                        if (goodsAdapter != null)
                            goodsAdapter.notifyDataSetChanged();
                        goodsList.addAll(goodsRecommendItemModels);
                        if (goodsAdapter != null)
                            goodsAdapter.notifyDataSetChanged();
                    }
                });
        // Stored in the inherited subscriptions collection alongside the fragment's other
        // requests.
        subscriptions.add(s);
    }
}
