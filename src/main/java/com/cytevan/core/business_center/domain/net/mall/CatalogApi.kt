/*
 * Declares Retrofit endpoints that read one goods entry's catalog data: its spec configuration,
 * properties, detail and its items grouped by category. Each method only builds a Call wrapping a
 * BaseBean envelope, and nothing is sent until that Call is executed or enqueued. The paths begin
 * with a slash, so Retrofit resolves them from the host root of the base URL. Every query value is
 * non-null, so each one is always sent.
 */
package com.cytevan.core.business_center.domain.net.mall

import com.cytevan.core.business_center.domain.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogApi {
    /**
     * 获取商品规格配置
     */
    @GET("/v3/mall/catalog/goods/{goods_id}/spec-info.json")
    fun goodsCategories(@Path("goods_id") id: String,
                        @Query("sale_mode") saleMode: String,
                        @Query("fields") fields: String): Call<BaseBean<GoodsSpecInfoModel>>

    /**
     * 商品属性
     */
    @GET("/v3/mall/catalog/goods/{goods_id}/property.json")
    fun goodsProperties(@Path("goods_id") id: String,
                        @Query("fields") fields: String): Call<BaseBean<GoodsPropertyModel>>

    /**
     * Fetches the full GoodsModel. Its path variable is named id rather than goods_id, but it
     * fills the same goods segment.
     */
    @GET("/v3/mall/catalog/goods/{id}.json")
    fun goodsDetail(@Path("id") id: String,
                    @Query("sale_mode") saleMode: String,
                    @Query("fields") fields: String): Call<BaseBean<GoodsModel>>

    /**
     * 商品分类列表
     */
    @GET("/v3/mall/catalog/goods/{id}/goods-items/in-category.json")
    fun goodsCategoriesSpec(@Path("id") id: String,
                            @Query("sortby") sortby: String,
                            @Query("sale_mode") saleMode: String,
                            @Query("fields") fields: String): Call<BaseBean<GoodsCategoriesSpecPojo>>
}
