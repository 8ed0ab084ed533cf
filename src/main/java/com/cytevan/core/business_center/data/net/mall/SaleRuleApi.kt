/*
 * Declares the Retrofit endpoints for mall sale rules: loading combined promotion packages,
 * subscribing to and unsubscribing from flash-sale reminders, listing flash-sale buyers, checking
 * flash-sale qualification and listing flash-sale activities. Each method returns an unexecuted
 * Call that the caller must execute or enqueue. The companion Factory picks the implementation.
 * Subscribe and unsubscribe target the same subscriptions path with POST and DELETE.
 */
package com.cytevan.core.business_center.data.net.mall

import com.cytevan.core.business_center.data.pojo.mall.CombinePromotionPojo
import com.cytevan.core.business_center.data.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SaleRuleApi {

    companion object Factory : Provider<SaleRuleApi>() {
        override fun create(): SaleRuleApi {
            // The proxy-conflict check chooses between a SaleRuleApiMiddleware instance and a
            // proxy built by ServiceFactory.
            return if (XCompat.isKotlinProxyConflict()) {
                SaleRuleApiMiddleware()
            } else {
                ServiceFactory.getInstance().createDynamic(SaleRuleApi::class.java)
            }
        }
    }

    /**
     * Each of the four string arguments becomes its own query parameter, and the result is a
     * BaseBean holding a list of CombinePromotionPojo.
     */
    @GET("/v4/mall/sale-rule/promotion/combines.json")
    /**
     * 加载促销套餐
     */
    fun loadPromotionCombines(@Query("goodsIds") goodsIds: String,
                              @Query("promotionIds") promotionIds: String,
                              @Query("relatePromotionIds") relatePromotionIds: String,
                              @Query("fields") fields: String): Call<BaseBean<List<CombinePromotionPojo>>>

    /**
     * 订阅秒杀提醒
     */
    @FormUrlEncoded
    @POST("/v4/mall/sale-rule/promotion/{promotionId}/subscriptions.json")
    fun flashSaleSubscribe(@Field("goodsId") goodsId: String,
                           @Path("promotionId") promotionId: Int): Call<BaseBean<Boolean>>

    /**
     * The request targets the same path as flashSaleSubscribe but uses DELETE, which carries no
     * form body in Retrofit, so goodsId is sent in the query string instead of as a field.
     */
    @DELETE("/v4/mall/sale-rule/promotion/{promotionId}/subscriptions.json")
    fun flashSaleUnsubscribe(@Path("promotionId") promotionId: Int,
                             @Query("goodsId") goodsId: String): Call<BaseBean<Boolean>>

    /**
     * 获取秒杀购买用户列表
     */
    @GET("/v1/flash_sales/{flashSaleId}/buyers.json")
    fun getFlashSaleBuyers(@Path("flashSaleId") flashSaleId: String,
                                   @Query("fields") fields: String): Call<BaseListBean<UserModel>>

    /**
     * Because the POST annotation holds an absolute URL, Retrofit ignores the configured base URL
     * for this request. All three values, including addToCart, are sent as form-encoded strings.
     */
    @FormUrlEncoded
    @POST("https://api2.mall.example/v4/mall/sale-rule/flash-sale-qualifications.json")
    fun flashSaleQualifications(@Field(value = "itemId") itemId: String, @Field(value = "promotionId") promotionId: String, @Field("addToCart") addToCart: String): Call<BaseBean<Void>>

    /**
     * Returns activities grouped into FlashSaleGroupPojo entries inside a BaseBean list.
     */
    @GET("/v4/mall/sale-rule/flash-sale/activities.json")
    fun flashSaleActivities(@Query("fields") fields: String): Call<BaseBean<List<FlashSaleGroupPojo>>>
}
