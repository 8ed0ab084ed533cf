/*
 * Converts a recommendation response into the tagged items the search results list uses. Each item
 * with goods is copied into a new GoodsSearchResultItemModel under the recommendation tag. Items
 * without goods are skipped, and the result is wrapped in a one-value observable for flatMap.
 */
package com.cytevan.mall.presenter;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.mall.model.GoodsSearchResultItemModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class RecommendItemsMapper implements Func1<List<GoodsRecommendItemModel>, Observable<List<CombineBean<GoodsSearchResultItemModel>>>> {
    final GoodsRecommendOnSubscribe onSubscribe;

    RecommendItemsMapper(GoodsRecommendOnSubscribe onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    @Override
    public Observable<List<CombineBean<GoodsSearchResultItemModel>>> call(List<GoodsRecommendItemModel> goodsRecommendItemModels) {
        XLogUtil.log().i("[TEST 猜你喜欢] buildGoodsRecommendObservable done!");
        List<CombineBean<GoodsSearchResultItemModel>> list = new ArrayList<>();
        for (GoodsRecommendItemModel itemModel : goodsRecommendItemModels){
            // If no item has goods, an empty list is still emitted and takeFirst rejects it, even
            // though RecommendOffsetAction has already advanced the offset from the raw response.
            if (itemModel.goods != null){
                GoodsSearchResultItemModel searchItem = new GoodsSearchResultItemModel();
                searchItem.goods = itemModel.goods;
                list.add(new CombineBean(GoodsSearchResultPresenter.TYPE_GOODS_RECOMMENDS, searchItem));
            }
        }
        return Observable.just(list);
    }
}
