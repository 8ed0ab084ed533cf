/*
 * Implements GoodsServiceV3 as a pass-through. Every method hands its arguments, in the same
 * order, to a delegate from the ServiceFactory singleton's createV3 method and returns the
 * delegate's Call untouched. The calls cover collected goods, add-on goods for coupons and freight
 * rules, reviews, shelf items, recommendations and sale-rule results. Nothing is sent until a
 * caller executes or enqueues the returned retrofit2.Call.
 */
package com.cytevan.mall.network.proxy;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.mall.GoodsGroupModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.mall.model.pojo.AddOnGoodsPojo;
import com.cytevan.mall.model.pojo.GoodsItemPojo;
import com.cytevan.mall.model.pojo.GoodsPojo;
import com.cytevan.mall.model.pojo.GoodsReviewResultPojo;
import com.cytevan.mall.model.pojo.SaleRuleResultPojo;
import com.cytevan.mall.model.repository.service.GoodsServiceV3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class GoodsV3ApiMiddleware implements GoodsServiceV3 {
    /**
     * Each instance creates this delegate once through createV3, and every method below forwards
     * to it.
     */
    private GoodsServiceV3 goodsServiceV3 = ServiceFactory.getInstance().createV3(GoodsServiceV3.class);

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteUserCollectGoods(@NotNull String goodsId) {
        return goodsServiceV3.deleteUserCollectGoods(goodsId);
    }

    @NotNull
    @Override
    public Call<BaseBean<AddOnGoodsPojo>> getCouponAddOnGoods(@NotNull ArrayMap<String, String> goodsIds, int offset, int limit, @NotNull String couponId) {
        // goodsIds is a map forwarded as-is with offset, limit and couponId, so paging is left to
        // the caller and the delegate.
        return goodsServiceV3.getCouponAddOnGoods(goodsIds, offset, limit, couponId);
    }

    @NotNull
    @Override
    public Call<BaseBean<AddOnGoodsPojo>> getFreightAddOnGoods(@NotNull ArrayMap<String, String> goodsIds, @NotNull String freightId) {
        return goodsServiceV3.getFreightAddOnGoods(goodsIds, freightId);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsReviewResultPojo>> getGoodsReviews(@NotNull String goodsId, @NotNull String type, int page, int pageSize, @NotNull String sort) {
        return goodsServiceV3.getGoodsReviews(goodsId, type, page, pageSize, sort);
    }

    @NotNull
    @Override
    public Call<BaseBean<GoodsItemPojo>> getOnlyOnShelfItem(@NotNull String goodsId, @NotNull String skuId) {
        return goodsServiceV3.getOnlyOnShelfItem(goodsId, skuId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<GoodsGroupModel>>> getRecommendInGoods(@NotNull String scene, @NotNull String limit, @NotNull String goodsId) {
        // limit is a String here, unlike the int paging arguments elsewhere, and it is forwarded
        // without conversion.
        return goodsServiceV3.getRecommendInGoods(scene, limit, goodsId);
    }

    @NotNull
    @Override
    public Call<BaseBean<SaleRuleResultPojo>> getSaleRuleResult(@NotNull ArrayMap<String, String> map, @NotNull String saleRuleId) {
        return goodsServiceV3.getSaleRuleResult(map, saleRuleId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<GoodsPojo>>> getUserCollectGoods(@NotNull String userId, int page, int pageSize) {
        // page and pageSize pass through unchecked, so zero or negative values reach the delegate
        // as given.
        return goodsServiceV3.getUserCollectGoods(userId, page, pageSize);
    }
}
