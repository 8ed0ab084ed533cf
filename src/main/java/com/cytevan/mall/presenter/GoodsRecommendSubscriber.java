/*
 * Maps the outcome of the recommendation request onto the plain Subscriber given to
 * GoodsRecommendOnSubscribe, so that each outcome ends the concat stream.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.model.GoodsSearchResultItemModel;

import java.util.List;

import rx.Subscriber;

class GoodsRecommendSubscriber extends RxSubscriber<List<CombineBean<GoodsSearchResultItemModel>>> {
    final GoodsRecommendOnSubscribe onSubscribe;
    final Subscriber subscriber;

    GoodsRecommendSubscriber(GoodsRecommendOnSubscribe onSubscribe, Subscriber subscriber){
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(List<CombineBean<GoodsSearchResultItemModel>> combineBeens) {
        subscriber.onNext(combineBeens);
        // Completes right after the page so the concat and its takeFirst can finish.
        subscriber.onCompleted();
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        subscriber.onError(new Throwable(msg));
    }

    @Override
    protected void onDataNotFound() {
        super.onDataNotFound();
        // Completing without a value gives takeFirst nothing from this source, so the presenter
        // can fall through to the empty footer.
        subscriber.onCompleted();
    }
}
