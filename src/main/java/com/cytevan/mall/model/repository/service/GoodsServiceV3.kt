/*
 * Declares Retrofit endpoints under the mall path for the current user's collected goods, add-on
 * goods offered against a coupon or freight threshold, the sale-rule result, a goods item's only
 * on-shelf item, review lists and recommendations on a goods page. Each method builds an
 * unexecuted Call whose body comes wrapped in BaseBean, so the caller must enqueue or execute it.
 * Every method takes a fields string naming the attributes to return, and the list endpoints page
 * with offset and limit. The coupon and freight add-on methods hit the same path; they differ only
 * in whether paging is sent, and the query map supplies the rest.
 */
package com.cytevan.mall.model.repository.service

import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.mall.GoodsGroupModel
import com.cytevan.mall.model.pojo.AddOnGoodsPojo
import com.cytevan.mall.model.pojo.GoodsItemPojo
import com.cytevan.mall.model.pojo.GoodsPojo
import com.cytevan.mall.model.pojo.GoodsReviewResultPojo
import com.cytevan.mall.model.pojo.SaleRuleResultPojo
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 商品接口类
 */
interface GoodsServiceV3 {

    /**
     * Returns one page of the current user's collected goods as a plain list; offset and pageSize
     * go out as the offset and limit query parameters.
     */
    @GET("mall/catalog/goods-collections.json")
    fun getUserCollectGoods(@Query("fields") fields: String, @Query("offset") offset: Int, @Query("limit") pageSize: Int): Call<BaseBean<List<GoodsPojo>>>

    /**
     * 删除当前用户收藏商品
     *
     * @param goodsIds 商品Id，多个用逗号隔开
     */
    @DELETE("mall/catalog/goods-collect/batch.json")
    fun deleteUserCollectGoods(@Query("goods_ids") goodsIds: String): Call<BaseBean<Void>>

    /**
     * 获取优惠券加价购商品
     */
    @GET("mall/cart/add-on-goods.json")
    fun getCouponAddOnGoods(@QueryMap paramMap: ArrayMap<String, String>, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseBean<AddOnGoodsPojo>>

    /**
     * 获取运费加价购商品
     *
     * @param fields 需要返回的属性，多个用逗号隔开
     */
    @GET("mall/cart/add-on-goods.json")
    fun getFreightAddOnGoods(@QueryMap paramMap: ArrayMap<String, String>, @Query("fields") fields: String): Call<BaseBean<AddOnGoodsPojo>>

    /**
     * 分类添加规则结果
     */
    @GET("mall/cart/sale-rule-result.json")
    fun getSaleRuleResult(@QueryMap paramMap: ArrayMap<String, String>, @Query("fields") fields: String): Call<BaseBean<SaleRuleResultPojo>>

    /**
     * 获取唯一库存属性
     *
     * @param fields 需要返回的属性，多个用逗号隔开
     */
    @GET("mall/catalog/goods/{goodsId}/only_on_shelf_item.json")
    fun getOnlyOnShelfItem(@Path("goodsId") goodsId: String, @Query("fields") fields: String): Call<BaseBean<GoodsItemPojo>>

    /**
     * 获取评价列表
     *
     * @param id 商品Id
     */
    @GET("mall/catalog/goods/{goods_id}/reviews.json")
    fun getGoodsReviews(@Path("goods_id") id: String, @Query("type") type: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("fields") fields: String): Call<BaseBean<GoodsReviewResultPojo>>

    /**
     * 获取商品详情页商品推荐
     */
    @GET("mall/catalog/goods/{goodsId}/recommends.json")
    fun getRecommendInGoods(@Path("goodsId") goodsId: String, @Query("type") type: String, @Query("fields") fields: String): Call<BaseBean<List<GoodsGroupModel>>>
}
