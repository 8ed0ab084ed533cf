/*
 * Advances the presenter's recommendation offset by one page of 24 after a non-empty response,
 * before the items are mapped. A refresh sets it to 24, and each load-more adds 24, so 24 becomes
 * 48.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.model.GoodsRecommendItemModel;

import java.util.List;

import rx.functions.Action1;

class RecommendOffsetAction implements Action1<List<GoodsRecommendItemModel>> {
    final GoodsRecommendOnSubscribe onSubscribe;

    RecommendOffsetAction(GoodsRecommendOnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void call(List<GoodsRecommendItemModel> realRecommendItems) {
        if (XUtil.isNotEmpty(realRecommendItems)){
            if (onSubscribe.loadMore){
                onSubscribe.presenter.recommendOffset += 24;
            }else{
                onSubscribe.presenter.recommendOffset = 24;
            }
        }

    }
}
