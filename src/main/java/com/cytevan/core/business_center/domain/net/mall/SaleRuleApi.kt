/*
 * Declares Retrofit calls that list flash-sale activity groups, toggle a per-goods subscription to
 * a promotion and request flash-sale qualification.
 */
package com.cytevan.core.business_center.domain.net.mall

import com.cytevan.core.business_center.domain.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.models.base.BaseBean
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SaleRuleApi {
    @GET("/v4/mall/sale-rule/flash-sale/activities.json")
    fun flashSaleActivities(@Query("fields") fields: String): Call<BaseBean<List<FlashSaleGroupPojo>>>

    @FormUrlEncoded
    @POST("/v4/mall/sale-rule/promotion/{promotionId}/subscriptions.json")
    fun flashSaleSubscribe(@Field("goodsId") goodsId: String, @Path("promotionId") promotionId: Int): Call<BaseBean<Boolean>>

    /**
     * This uses the same path as subscribe, but DELETE has no form body, so goodsId goes in the
     * query.
     */
    @DELETE("/v4/mall/sale-rule/promotion/{promotionId}/subscriptions.json")
    fun flashSaleUnsubscribe(@Path("promotionId") promotionId: Int, @Query("goodsId") goodsId: String): Call<BaseBean<Boolean>>

    /**
     * The URL is absolute, so Retrofit ignores the base URL, and BaseBean<Void> carries no
     * payload.
     */
    @FormUrlEncoded
    @POST("https://api.mall.example/v4/mall/sale-rule/flash-sale-qualifications.json")
    fun flashSaleQualifications(
        @Field("itemId") itemId: String,
        @Field("promotionId") promotionId: String,
        @Field("addToCart") addToCart: String
    ): Call<BaseBean<Void>>
}
