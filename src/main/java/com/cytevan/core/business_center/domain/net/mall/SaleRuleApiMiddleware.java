/*
 * Implements SaleRuleApi as a pass-through to a proxy from ServiceFactory.createDynamic. It covers
 * listing a goods item's flash sales, checking purchase qualification, and subscribing or
 * unsubscribing to a flash sale. Each method forwards its arguments in the same order and returns
 * the Retrofit Call without executing it.
 */
package com.cytevan.core.business_center.domain.net.mall;

import android.support.annotation.NonNull;

import com.cytevan.core.business_center.domain.pojo.mall.FlashSaleGroupPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SaleRuleApiMiddleware implements SaleRuleApi {
    /**
     * One proxy per instance, created at construction and used by all four methods.
     */
    private SaleRuleApi saleRuleApi = ServiceFactory.getInstance().createDynamic(SaleRuleApi.class);

    @NotNull
    @Override
    public Call<BaseBean<List<FlashSaleGroupPojo>>> flashSaleActivities(@NotNull String goodsId) {
        return saleRuleApi.flashSaleActivities(goodsId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> flashSaleQualifications(@NotNull String goodsId,@NotNull String catalogId,@NotNull String amount) {
        return saleRuleApi.flashSaleQualifications(goodsId,catalogId,amount);
    }

    @NotNull
    @Override
    public Call<BaseBean<Boolean>> flashSaleSubscribe(@NonNull String goodsId,int flashSaleId) {
        return saleRuleApi.flashSaleSubscribe(goodsId, flashSaleId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Boolean>> flashSaleUnsubscribe(int flashSaleId, @NonNull String id) {
        // The flash sale id comes first here and the string id second, the reverse of the order in
        // flashSaleSubscribe.
        return saleRuleApi.flashSaleUnsubscribe(flashSaleId, id);
    }
}
