/*
 * Advances the presenter's search offset after a non-empty search page, before
 * GoodsSearchSubscriber sees it. A refresh sets it to 24 and each load-more adds 24. An empty item
 * list leaves the offset unchanged, so the next load-more asks for the same offset again.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.model.GoodsSearchResultItemModel;
import com.cytevan.mall.model.GoodsSearchResultModel;

import java.util.List;

import rx.functions.Action1;

class SearchOffsetAction implements Action1<GoodsSearchResultModel> {
    final GoodsSearchOnSubscribe onSubscribe;

    SearchOffsetAction(GoodsSearchOnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void call(GoodsSearchResultModel goodsSearchResultModel) {
        List<GoodsSearchResultItemModel> goodsItemModels = goodsSearchResultModel.getItems();

        if (XUtil.isNotEmpty(goodsItemModels)) {
            if (onSubscribe.loadMore) {
                onSubscribe.presenter.searchOffset += 24;
            } else {
                onSubscribe.presenter.searchOffset = 24;
            }
        }
    }
}
