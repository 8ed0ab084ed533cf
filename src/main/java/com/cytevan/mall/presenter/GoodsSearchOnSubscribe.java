/*
 * Runs one page of the goods search when subscribed, as the first source in the presenter's
 * concat. If recommendations have been shown since the last refresh, it completes without a
 * request, so the concat goes straight to recommendations. Otherwise SearchOffsetAction advances
 * the presenter's search offset, and GoodsSearchSubscriber converts and forwards the page.
 */
package com.cytevan.mall.presenter;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.mall.model.GoodsSearchResultItemModel;
import com.cytevan.mall.model.GoodsSearchResultModel;
import com.cytevan.mall.network.MallGoodsApi;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class GoodsSearchOnSubscribe implements Observable.OnSubscribe<List<CombineBean<GoodsSearchResultItemModel>>> {
    final int offset;
    final boolean loadMore;
    /**
     * Holds loadGoods' searchEnd flag; GoodsSearchSubscriber updates the attribute panel and brand
     * only when it is set.
     */
    final boolean refresh;
    final ArrayMap<String, String> params;
    final GoodsSearchResultPresenter presenter;

    GoodsSearchOnSubscribe(GoodsSearchResultPresenter presenter, int offset, ArrayMap<String, String> params, boolean loadMore, boolean refresh) {
        this.presenter = presenter;
        this.offset = offset;
        this.params = params;
        this.loadMore = loadMore;
        this.refresh = refresh;
    }

    @Override
    public void call(final Subscriber<? super List<CombineBean<GoodsSearchResultItemModel>>> subscriber) {
        //刷新或者加载都在一次推荐之后就不刷新数据了
        if (presenter.hasRecommends){
            // hasRecommends is read when the concat subscribes, after loadGoods has already reset
            // it for a refresh, so only load-more calls take this early exit.
            subscriber.onCompleted();
            return ;
        }
        RxRetrofit.Builder.newBuilder(presenter.context).build()
            .load(MallGoodsApi.getGoodsSearchResult(offset, params))
            .doOnNext(new SearchOffsetAction(GoodsSearchOnSubscribe.this))
            .compose(RxHelper.<GoodsSearchResultModel>applySchedule())
            .onTerminateDetach()
            .subscribe(new GoodsSearchSubscriber(GoodsSearchOnSubscribe.this, subscriber));

    }
}
