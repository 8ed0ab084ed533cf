/*
 * Uses the same goods-or-ad mapping as the normal transformer, but wraps goods directly in
 * StaggeredGoodsBean without conversion. Each item with exactly one of goods or ad yields one row
 * and the rest are skipped. The list is emitted as one Observable value, so subscribers get it
 * only after the whole input is scanned.
 */
package com.cytevan.mall.util;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.adapter.viewholder.model.GoodsAdBean;
import com.cytevan.mall.adapter.viewholder.model.StaggeredGoodsBean;
import com.cytevan.mall.model.GoodsRecommendItemModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GoodsRecommendItemTransformer implements Func1<List<GoodsRecommendItemModel>, Observable<List<BaseAdapterBean>>> {


    @Override
    public Observable<List<BaseAdapterBean>> call(List<GoodsRecommendItemModel> goodsRecommendItemModels) {

        List<BaseAdapterBean> baseAdapterBeans = new ArrayList<>();
        for (GoodsRecommendItemModel goodsRecommendItemModel : goodsRecommendItemModels) {
            if (goodsRecommendItemModel.goods != null && goodsRecommendItemModel.ad == null) {
                baseAdapterBeans.add(new StaggeredGoodsBean(goodsRecommendItemModel.goods));
            }
            if (goodsRecommendItemModel.goods == null && goodsRecommendItemModel.ad != null) {
                baseAdapterBeans.add(new GoodsAdBean(goodsRecommendItemModel.ad));
            }
        }
        return Observable.just(baseAdapterBeans);
    }
}
