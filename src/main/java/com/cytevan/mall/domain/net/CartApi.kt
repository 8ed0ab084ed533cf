package com.cytevan.mall.domain.net

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.mall.model.OrderPreviewModel
import com.cytevan.mall.model.pojo.CartPojo
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {

    /**
     * mall/
     * cart/
     * ----get_cart_list
     * @param selectionStatus 是否只过滤已选中的商品
     * @param fields 返回数据json
     */
    @GET("/v4/mall/cart/cart.json")
    fun cartDetails(@Query("selectionStatus") selectionStatus: String,
                    @Query("fields") fields: String
    ): Call<BaseBean<CartPojo>>

    /**
     * mall/
     * cart/
     * ----order_preview
     * @param map 提交结算的参数
     * @param fields 返回的数据json
     */
    @FormUrlEncoded
    @POST("/v3/mall/cart/order/preview.json")
    fun orderPreview(@FieldMap map: Map<String, String>,
                     @Field("fields") fields: String
    ): Call<BaseBean<OrderPreviewModel>>

    /**
     * mall/
     * cart/
     * ----create_cart_item
     * @param items 待添加的项目
     * @param fields 返回的数据json
     */
    @POST("/v4/mall/cart/cart/cart-items.json")
    @FormUrlEncoded
    fun addCartItem(@Field("items") items: String,
                    @Field("fields") fields: String
    ): Call<BaseBean<Boolean>>

    /**
     * mall/
     * cart/
     * ----delete_cart_item
     * @param items 待删除商品的id集合 以，分隔
     * @param fields 返回的数据json
     */
    @DELETE("/v4/mall/cart/cart/cart-items/batch.json")
    fun deleteCartItems(@Query("itemIds") items: String,
                        @Query("fields") fields: String
    ): Call<BaseBean<Boolean>>

    /**
     * mall/
     * cart/
     * ----update_cart_item
     * @param itemSelect 是否目标项目选中， true=选中，false=取消选中
     * @param items 待更新的项目
     * @param fields 返回的数据json
     */
    @PUT("/v4/mall/cart/cart/cart-items.json")
    @FormUrlEncoded
    fun updateCartItem(@Field("itemSelect") itemSelect: String?,
                       @Field("items") items: String?,
                       @Field("fields") fields: String
    ): Call<BaseBean<CartPojo>>

    /**
     * mall/
     * cart/
     * ----update_cart_item_spec
     * @param itemId 项目ID
     * @param newSpecId 规格ID
     * @param fields 返回的数据json
     */
    @PUT("/v4/mall/cart/cart/cart-items/goods-items/{itemId}.json")
    @FormUrlEncoded
    fun updateCartItemSpec(@Path("itemId") itemId: String,
                           @Field("newSpecId") newSpecId: String,
                           @Field("fields") fields: String
    ): Call<BaseBean<CartPojo>>
}
