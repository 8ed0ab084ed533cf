/*
 * Turns a list of recommendation items into adapter rows and is meant for RxJava flatMap. Each
 * item holding goods but no ad becomes a NormalGoodsBean built through GoodsBeanKt.toBean, and
 * each item holding an ad but no goods becomes a GoodsAdBean, in input order. Items holding both
 * or neither are dropped. The finished list is emitted as one Observable value.
 */
package com.cytevan.mall.util;

import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.adapter.viewholder.model.GoodsAdBean;
import com.cytevan.mall.model.GoodsRecommendItemModel;
import com.cytevan.mall.model.view.NormalGoodsBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GoodsRecommendItemToNormalGoodsBeanTransformer implements Func1<List<GoodsRecommendItemModel>, Observable<List<BaseAdapterBean>>> {


    @Override
    public Observable<List<BaseAdapterBean>> call(List<GoodsRecommendItemModel> goodsRecommendItemModels) {

        List<BaseAdapterBean> baseAdapterBeans = new ArrayList<>();
        for (GoodsRecommendItemModel goodsRecommendItemModel : goodsRecommendItemModels) {
            // The two checks exclude each other, so no item yields two rows.
            if (goodsRecommendItemModel.goods != null && goodsRecommendItemModel.ad == null) {
                baseAdapterBeans.add(new NormalGoodsBean(GoodsBeanKt.toBean(goodsRecommendItemModel.goods)));
            }
            if (goodsRecommendItemModel.goods == null && goodsRecommendItemModel.ad != null) {
                baseAdapterBeans.add(new GoodsAdBean(goodsRecommendItemModel.ad));
            }
        }
        return Observable.just(baseAdapterBeans);
    }
}
