/*
 * Gives callers a SaleRuleApi that forwards every call, arguments unchanged, to a SaleRuleApi
 * built by ServiceFactory when the middleware is created. Each method returns the delegate's
 * Retrofit Call without running it. Parameter order and types follow the interface exactly, so a
 * mistake in argument order goes straight through to the delegate.
 */
package com.cytevan.core.business_center.data.net.mall;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.pojo.mall.CombinePromotionPojo;
import com.cytevan.core.business_center.data.pojo.mall.FlashSaleGroupPojo;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SaleRuleApiMiddleware implements SaleRuleApi {

    private SaleRuleApi saleRuleApi;

    public SaleRuleApiMiddleware(){
        saleRuleApi = ServiceFactory.getInstance().createDynamic(SaleRuleApi.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<FlashSaleGroupPojo>>> flashSaleActivities(@NotNull String requestName) {
        return saleRuleApi.flashSaleActivities(requestName);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> flashSaleQualifications(@NotNull String activityId, @NotNull String sessionId, @NotNull String requestName) {
        return saleRuleApi.flashSaleQualifications(activityId, sessionId, requestName);
    }

    /**
     * Here sessionId is an int and comes after activityId, though flashSaleQualifications and
     * getFlashSaleBuyers take it as a String.
     */
    @NotNull
    @Override
    public Call<BaseBean<Boolean>> flashSaleSubscribe(@NonNull String activityId, int sessionId) {
        return saleRuleApi.flashSaleSubscribe(activityId, sessionId);
    }

    /**
     * The parameter order is the reverse of flashSaleSubscribe, with sessionId first, so calls
     * copied between the two need their arguments swapped.
     */
    @NotNull
    @Override
    public Call<BaseBean<Boolean>> flashSaleUnsubscribe(int sessionId, @NonNull String activityId) {
        return saleRuleApi.flashSaleUnsubscribe(sessionId, activityId);
    }

    @NotNull
    @Override
    public Call<BaseListBean<UserModel>> getFlashSaleBuyers(@NotNull String sessionId, @NotNull String requestName) {
        return saleRuleApi.getFlashSaleBuyers(sessionId, requestName);
    }

    /**
     * requestTag sits third, before excludeId, rather than last as in the other methods.
     */
    @NotNull
    @Override
    public Call<BaseBean<List<CombinePromotionPojo>>> loadPromotionCombines(@NotNull String goodsId, @NotNull String groupDealId, @NotNull String requestTag, @NotNull String excludeId) {
        return saleRuleApi.loadPromotionCombines(goodsId, groupDealId, requestTag, excludeId);
    }
}
