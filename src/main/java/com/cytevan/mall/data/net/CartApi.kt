/*
 * Retrofit declarations for cart endpoints: adding, listing, updating, changing the spec of and
 * deleting cart items, plus the order preview. Cart detail and the three update calls return a
 * CartPojo, add and delete return a Boolean, and the preview returns an OrderPreviewModel. Each
 * call takes a fields string that is passed straight to the server. Instances come from the
 * Factory companion, which picks an implementation when one is created.
 */
package com.cytevan.mall.data.net

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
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
     * Both addCartItem overloads post to the same path; this one spreads arbitrary form fields
     * from the map, while the other sends a single items string.
     */
    @FormUrlEncoded
    @POST("/v4/mall/cart/cart/cart-items.json")
    fun addCartItem(
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String
    ): Call<BaseBean<Boolean>>

    @FormUrlEncoded
    @POST("/v4/mall/cart/cart/cart-items.json")
    fun addCartItem(@Field("items") items: String, @Field("fields") fields: String): Call<BaseBean<Boolean>>

    @GET("/v4/mall/cart/cart.json")
    fun cartDetails(@Query("selectionStatus") selectionStatus: String, @Query("fields") fields: String): Call<BaseBean<CartPojo>>

    @FormUrlEncoded
    @PUT("/v4/mall/cart/cart/cart-items.json")
    fun updateCartItem(
        @Field("itemSelect") itemSelect: String?,
        @Field("items") items: String?, @Field("fields") fields: String
    ): Call<BaseBean<CartPojo>>

    @FormUrlEncoded
    @PUT("/v4/mall/cart/cart/cart-items/goods-items/{itemId}.json")
    fun updateCartItemSpec(
        @Path("itemId") itemId: String,
        @Field("newSpecId") newSpecId: String, @Field("fields") fields: String
    ): Call<BaseBean<CartPojo>>

    /**
     * Addresses a combine cart unit by its unit id rather than by an item id, and sends the map
     * entries as form fields.
     */
    @FormUrlEncoded
    @PUT("/v4/mall/cart/cart/cart-items/combine-items/{cartUnitId}.json")
    fun putCartItemCombineItem(
        @Path("cartUnitId") cartUnitId: String,
        @FieldMap map: Map<String, String>, @Field("fields") fields: String
    ): Call<BaseBean<CartPojo>>

    /**
     * itemIds is a single query string, so the caller must join several ids into it.
     */
    @DELETE("/v4/mall/cart/cart/cart-items/batch.json")
    fun deleteCartItems(@Query("itemIds") items: String, @Query("fields") fields: String): Call<BaseBean<Boolean>>

    /**
     * Unlike the other cart calls, this one uses a v3 path.
     */
    @FormUrlEncoded
    @POST("/v3/mall/cart/order/preview.json")
    fun orderPreview(
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String
    ): Call<BaseBean<OrderPreviewModel>>

    companion object Factory : Provider<CartApi>() {
        override fun create(): CartApi {
            // When XCompat.isKotlinProxyConflict() is true, a CartApiMiddleware is returned in
            // place of the dynamic proxy from ServiceFactory.
            return if (XCompat.isKotlinProxyConflict()){
                CartApiMiddleware()
            }else{
                ServiceFactory.getInstance().createDynamic(CartApi::class.java)
            }
        }
    }
}
