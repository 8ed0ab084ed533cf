/*
 * Declares Retrofit endpoints for three jobs: paging the goods in one promotion, reading a single
 * promotion's details, and posting items to the cart. Each method returns an unexecuted Call, and
 * its body arrives wrapped in BaseBean.
 */
package com.cytevan.mall.model.repository.service

import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.mall.SalesPromotionModel
import com.cytevan.mall.model.GoodsSearchResultModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 商品接口类
 */
interface GoodsService {

    /**
     * Pages through the goods tied to one promotion with offset and limit; fields picks which
     * attributes the response carries.
     */
    @GET("goods.json")
    fun getPromotionGoodsList(@Query("sale_promotion_id") id: String,
                              @Query("fields") fields: String,
                              @Query("offset") offset: Int,
                              @Query("limit") pageSize: Int): Call<BaseBean<GoodsSearchResultModel>>

    @GET("sales_promotions/{promotionId}.json")
    fun getPromotionInfo(@Path("promotionId") id: String, @Query("fields") fields: String): Call<BaseBean<SalesPromotionModel>>

    /**
     * FormUrlEncoded sends every map entry, plus fields, as form fields in the POST body; the
     * reply has a Void body.
     */
    @FormUrlEncoded
    @POST("user/cart/cart_items.json")
    fun postCart(@FieldMap map: ArrayMap<String, String>, @Field("fields") fields: String): Call<BaseBean<Void>>

}
