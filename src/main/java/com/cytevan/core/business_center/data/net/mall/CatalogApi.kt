/*
 * Declares the Retrofit endpoints that read mall catalog data: a goods item's detail, properties,
 * in-category goods items and spec info, plus brands in each category. Every method returns an
 * unexecuted Call wrapping a BaseBean or BaseListBean, so the caller decides when to run it with
 * execute or enqueue. The four goods calls merge a free-form params map into the query string
 * through QueryMap, next to the fixed fields parameter and, for three of them, sale_mode. Callers
 * get an instance from the companion Factory, not from Retrofit directly.
 */
package com.cytevan.core.business_center.data.net.mall

import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.models.mall.BrandCategoryModelResult
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CatalogApi {

    /**
     * The companion object is also the Provider, so callers obtain an implementation through
     * CatalogApi itself.
     */
    companion object Factory : Provider<CatalogApi>() {
        override fun create(): CatalogApi {
            // When XCompat.isKotlinProxyConflict() is true, a CatalogApiMiddleware instance is
            // returned; otherwise ServiceFactory.createDynamic builds the implementation from this
            // interface class.
            return if (XCompat.isKotlinProxyConflict()) CatalogApiMiddleware() else ServiceFactory.getInstance().createDynamic(CatalogApi::class.java)
        }
    }

    /**
     * 商品详情
     */
    @GET("/v3/mall/catalog/goods/{id}.json")
    fun goodsDetail(@Path("id") id: String,
                    @Query("sale_mode") saleMode: String,
                    @QueryMap params: Map<String, String>,
                    @Query("fields") fields: String
    ): Call<BaseBean<GoodsModel>>

    /**
     * 商品属性
     */
    @GET("/v3/mall/catalog/goods/{goods_id}/property.json")
    fun goodsProperties(@Path("goods_id") id: String,
                                    @QueryMap params: Map<String, String>,
                                    @Query("fields") fields: String): Call<BaseBean<GoodsPropertyModel>>

    /**
     * 商品规格
     */
    @GET("/v3/mall/catalog/goods/{id}/goods-items/in-category.json")
    fun goodsCategoriesSpec(@Path("id") id: String,
                                    @Query("sale_mode") saleMode: String,
                                    @Query("fields") fields: String,
                                    @QueryMap params: Map<String, String>
    ): Call<BaseBean<GoodsCategoriesSpecPojo>>

    /**
     * 商品参数
     */
    @GET("/v3/mall/catalog/goods/{goods_id}/spec-info.json")
    fun goodsCategories(@Path("goods_id") id: String,
                        @Query("sale_mode") saleMode: String,
                        @QueryMap params: Map<String, String>,
                        @Query("fields") fields: String): Call<BaseBean<GoodsSpecInfoModel>>

    /**
     * This call takes no path segment and only the fields query, and unlike the goods calls it
     * returns a list wrapper.
     */
    @GET("/v1/brands/in-category.json")
    fun getBrandsInCategoryList(@Query("fields") fields: String): Call<BaseListBean<BrandCategoryModelResult>>
}
