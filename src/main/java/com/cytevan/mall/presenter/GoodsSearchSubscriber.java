/*
 * Turns a search response into tagged list items for the concat stream and updates view state
 * specific to the search. Each outcome ends the downstream with onError or onCompleted. A
 * non-empty page is emitted before the empty view, quick filters, attribute panel and brand are
 * updated. A finished presenter gets no view calls.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.model.GoodsSearchResultItemModel;
import com.cytevan.mall.model.GoodsSearchResultModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class GoodsSearchSubscriber extends RxSubscriber<GoodsSearchResultModel> {
    GoodsSearchOnSubscribe onSubscribe;
    Subscriber subscriber;

    GoodsSearchSubscriber(GoodsSearchOnSubscribe onSubscribe, Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        // Only the message is kept; the code is dropped.
        subscriber.onError(new Throwable(msg));
    }

    @Override
    protected void onDataNotFound() {
        super.onDataNotFound();

        if (onSubscribe.presenter.isFinished()) return;

        // The empty view is shown only for a non-load-more request; when load-more runs out, the
        // existing list stays. Completing without a value lets the concat move on to
        // recommendations.
        if (!onSubscribe.loadMore) {
            onSubscribe.presenter.view.updateEmptyView(true, onSubscribe.refresh);
        }

        subscriber.onCompleted();
    }

    @Override
    public void onNext(GoodsSearchResultModel goodsSearchResultModel) {
        XLogUtil.log().i("[TEST 猜你喜欢] buildGoodsSearchObservable done!");

        if (XUtil.isEmpty(goodsSearchResultModel.getItems())) {
            if (!onSubscribe.loadMore && !onSubscribe.presenter.isFinished()) {
                onSubscribe.presenter.view.updateEmptyView(true, onSubscribe.refresh);
            }

            subscriber.onCompleted();
            return;
        }

        List<CombineBean<GoodsSearchResultItemModel>> combineBeen = new ArrayList<>();
        for (GoodsSearchResultItemModel itemModel : goodsSearchResultModel.getItems()) {
            // Items with goods become search results; otherwise, items with keywords become
            // keyword rows; items with neither are dropped. The emitted list can therefore be
            // empty, and takeFirst then rejects it like an empty page.
            if (itemModel.goods != null) {
                combineBeen.add(new CombineBean(GoodsSearchResultPresenter.TYPE_SEARCH_RESULT, itemModel));
            } else if (itemModel.keywords != null) {
                combineBeen.add(new CombineBean(GoodsSearchResultPresenter.TYPE_SEARCH_KEYWORD, itemModel));
            }
        }

        // The page is emitted and the stream completed before the view updates below, so those
        // updates happen after downstream already has the page.
        subscriber.onNext(combineBeen);
        subscriber.onCompleted();

        if (onSubscribe.presenter.isFinished()) return;

        onSubscribe.presenter.view.updateEmptyView(false, onSubscribe.refresh);

        // Quick filters update on any non-load-more request. The attribute panel and brand update
        // only when refresh is set, which loadData and searchData pass but sort and attribute
        // changes do not.
        if (!onSubscribe.loadMore) {
            // 更新快速筛选推荐
            onSubscribe.presenter.view.updateRecommendFilterView(
                    goodsSearchResultModel.getRecommend_filters(), !goodsSearchResultModel.getRecommend_filters().isEmpty());
        }

        if (onSubscribe.refresh) {
            //update filter-panel display-status - 属性
            boolean hasAttrsView = !goodsSearchResultModel.getAttrs().isEmpty();
            onSubscribe.presenter.view.updateAttrsView(goodsSearchResultModel.getAttrs(), hasAttrsView);
            onSubscribe.presenter.view.updateBrandView(goodsSearchResultModel.getBrand());
        }
    }

    @Override
    protected void onFinally() {
        super.onFinally();
        if (onSubscribe.presenter.isFinished()) return;

        onSubscribe.presenter.view.dismissLoading();
        onSubscribe.presenter.view.loadDataComplete();
    }
}
