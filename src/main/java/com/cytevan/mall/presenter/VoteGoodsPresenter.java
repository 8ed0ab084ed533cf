/*
 * Drives a goods voting screen that shows one item at a time: loadVoteGoods fetches the list for
 * the stored sale mode, the view steps through it with getNextGoods and isLast, and toVoteGoods
 * posts a vote for the item at the current index. goodsList, currentIndex and currentGoods are
 * shared state. The fetch resets them and the navigation methods advance them, so voting or
 * preloading before a load completes sees an empty list and does nothing. Network calls go through
 * RxRetrofit with RxHelper scheduling, and their subscriptions are added to the inherited
 * compositeSubscription.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.network.VoteGoodsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class VoteGoodsPresenter extends BasePresenterImpl<VoteGoodsProtocol.View> implements VoteGoodsProtocol.Presenter {
    private List<GoodsModel> goodsList = new ArrayList<>();
    private GoodsModel currentGoods;
    /**
     * Index into goodsList of the item being shown. It can run one past the end after getNextGoods
     * has reported that no goods remain.
     */
    private int currentIndex = 0;
    private String saleMode = "";//投票类型

    public VoteGoodsPresenter(@NonNull VoteGoodsProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the sale mode from the supplied bundle. loadVoteGoods sends it with the request,
        // so this must run before loading.
        saleMode = savedInstanceState.getString("saleMode");
    }

    @Override
    public void loadVoteGoods() {
        Subscription subscribe = RxRetrofit.Builder.newBuilder(context).build()
                .load(VoteGoodsApi.getVoteGoods(saleMode))
                .compose(RxHelper.<List<GoodsModel>>applySchedule())
                .subscribe(new RxSubscriber<List<GoodsModel>>() {
                    @Override
                    public void onNext(List<GoodsModel> goodsModelList) {
                        applyGoodsList(goodsModelList);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    // Replaces the list contents in place and rewinds to the first item. For an
                    // empty response, currentGoods becomes null and the view is not asked to show
                    // anything.
                    private void applyGoodsList(List<GoodsModel> goodsModelList) {
                        VoteGoodsPresenter.this.goodsList.clear();
                        VoteGoodsPresenter.this.goodsList.addAll(goodsModelList);
                        currentGoods = goodsList.isEmpty() ? null : goodsList.get(0);
                        currentIndex = 0;
                        if (!goodsList.isEmpty()) {
                            view.showVoteGoods(currentGoods);
                        }
                        XLogUtil.log().d("TEST=" + goodsModelList.size());
                    }
                });
        compositeSubscription.add(subscribe);
    }

    @Override
    public GoodsModel getNextGoods() {
        // Advances before checking. With three goods, successive calls return items 1 and 2, then
        // null with the index at 3, and currentGoods keeps the last real item.
        currentIndex++;
        if (currentIndex < goodsList.size()) {
            currentGoods = goodsList.get(currentIndex);
            return currentGoods;
        } else {
            return null;
        }

    }

    @Override
    public void preLoadNextGoodsImg() {
        XLogUtil.log().d("vote goods preLoadNextGoodsImg");
        String imgUrl = "";
        // Looks one item ahead of currentIndex, so at the last item nothing is downloaded.
        if (currentIndex + 1 < goodsList.size()) {
            imgUrl = goodsList.get(currentIndex + 1).getPreview().getCover();
        }
        if (!XTextUtil.isEmpty(imgUrl)) {
            XImageLoader.get().download(context, imgUrl, null, null);
        }
    }

    @Override
    public void toVoteGoods(boolean bool) {
        // Votes only while the index points inside the list, and the boolean is passed unchanged
        // to the request. Error toasts are turned off, and the result handler ignores the
        // response.
        if (currentIndex < goodsList.size()) {
            Subscription subscribe = RxRetrofit.Builder.newBuilder(context)
                    .setErrorToastShown(false)
                    .build()
                    .load(VoteGoodsApi.postGoodsVote(goodsList.get(currentIndex).getGoods_id(), bool))
                    .compose(RxHelper.<Void>applySchedule())
                    .subscribe(new RxSubscriber<Void>() {
                        @Override
                        public void onNext(Void response) {
                            applyVoteResult(response);
                        }

                        private void applyVoteResult(Void response) {

                        }
                    });
            compositeSubscription.add(subscribe);
        }
    }

    @Override
    public boolean isLast() {
        // True only when the index sits on the final item. With an empty list, the index 0 never
        // equals -1.
        return currentIndex == goodsList.size() - 1;
    }

    @Override
    public GoodsModel getCurrentGoods() {
        return this.currentGoods;
    }
}
