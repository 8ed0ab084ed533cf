/*
 * Implements GoodsService by passing each call's arguments unchanged to a delegate of the same
 * interface and returning the delegate's Call. The delegate comes from the ServiceFactory
 * singleton's create method. No logic is added here, and a retrofit2.Call sends nothing until it
 * is executed or enqueued.
 */
package com.cytevan.mall.network.proxy;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.mall.SalesPromotionModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.GoodsSearchResultModel;
import com.cytevan.mall.model.repository.service.GoodsService;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class GoodsV1ApiMiddleware implements GoodsService {
    /**
     * Each instance builds this delegate once, when the field initializes, and every method reuses
     * it.
     */
    private GoodsService goodsService = ServiceFactory.getInstance().create(GoodsService.class);

    @NotNull
    @Override
    public Call<BaseBean<GoodsSearchResultModel>> getPromotionGoodsList(@NotNull String promotionName, @NotNull String order, int page, int pagesize) {
        return goodsService.getPromotionGoodsList(promotionName, order, page, pagesize);
    }

    @NotNull
    @Override
    public Call<BaseBean<SalesPromotionModel>> getPromotionInfo(@NotNull String promotionName, @NotNull String queryType) {
        return goodsService.getPromotionInfo(promotionName, queryType);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCart(@NotNull ArrayMap<String, String> params, @NotNull String rawData) {
        return goodsService.postCart(params, rawData);
    }
}
