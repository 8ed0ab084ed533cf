/*
 * Fetches one page of recommended goods when subscribed, as the second source in the presenter's
 * search-then-recommend concat. The response first advances the presenter's recommendation offset.
 * It is then mapped into tagged list items and passed through GoodsRecommendSubscriber, which
 * emits it and completes the concat's subscriber.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.mall.model.GoodsSearchResultItemModel;
import com.cytevan.mall.network.MallApi;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

class GoodsRecommendOnSubscribe implements Observable.OnSubscribe<List<CombineBean<GoodsSearchResultItemModel>>> {
    final int offset;
    final boolean loadMore;
    final GoodsSearchResultPresenter presenter;

    GoodsRecommendOnSubscribe(GoodsSearchResultPresenter presenter, int offset, boolean loadMore) {
        this.presenter = presenter;
        this.offset = offset;
        this.loadMore = loadMore;
    }

    @Override
    public void call(final Subscriber<? super List<CombineBean<GoodsSearchResultItemModel>>> subscriber) {
        // offset was fixed when the observable was built: 0 on a refresh, otherwise the
        // presenter's recommendOffset at that moment.
        RxRetrofit.Builder.newBuilder(presenter.context).build()
                .load(MallApi.getGoodsRecommend("goods_search_result", offset))
                .doOnNext(new RecommendOffsetAction(GoodsRecommendOnSubscribe.this))
                .flatMap(new RecommendItemsMapper(GoodsRecommendOnSubscribe.this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new GoodsRecommendSubscriber(GoodsRecommendOnSubscribe.this, subscriber));
    }
}
