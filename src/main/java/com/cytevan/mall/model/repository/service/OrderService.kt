/*
 * Defines the Retrofit endpoints behind the order data source. Each method returns an unexecuted
 * Call whose body is wrapped in BaseBean, so nothing reaches the network until the call is
 * executed or enqueued, and a Call runs only once. Paths are relative to the Retrofit base URL.
 * Most requests also send a fields value alongside the real parameters. Order lists are the
 * exception to fixed paths: their URL is chosen at call time from the companion constants.
 */
package com.cytevan.mall.model.repository.service

import android.support.v4.util.ArrayMap

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.mall.model.OrderModel
import com.cytevan.mall.model.OrderSummaryModel
import com.cytevan.mall.model.pojo.FinishShippingResultPojo
import com.cytevan.mall.model.pojo.GoodsReviewItemPojo
import com.cytevan.mall.model.pojo.OrderGoodsReviewPojo
import com.cytevan.mall.model.pojo.OrderRatingPojo
import com.cytevan.mall.model.pojo.VipOrderPreviewPojo
import com.cytevan.mall.model.pojo.VipPayCompletePojo
import com.cytevan.mall.model.pojo.VipPayResultPojo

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
import retrofit2.http.Url

interface OrderService {

    @POST("mall/order/orders/{order_id}/reorder.json")
    fun reorder(@Path("order_id") id: String): Call<BaseBean<Void>>

    @DELETE("mall/order/orders/{order_id}.json")
    fun deleteOrder(@Path("order_id") id: String): Call<BaseBean<Void>>

    /**
     * Shares its PUT endpoint with updateOrder; the two differ only in which form field they send,
     * cod or cancelAndReorder.
     */
    @FormUrlEncoded
    @PUT("mall/order/orders/{order_id}.json")
    fun updateOrderPayMode(@Path("order_id") id: String, @Field("cod") cod: String): Call<BaseBean<Void>>

    @FormUrlEncoded
    @PUT("mall/order/orders/{order_id}.json")
    fun updateOrder(@Path("order_id") id: String, @Field("cancelAndReorder") cancelAndReorder: String): Call<BaseBean<Void>>

    @FormUrlEncoded
    @POST("mall/order/orders.json")
    fun postOrder(@FieldMap map: Map<String, String>, @Field("fields") fields: String): Call<BaseBean<OrderModel>>

    @GET("mall/order/orders/{order_id}.json")
    fun orderDetail(@Path("order_id") id: String, @Query("fields") fields: String): Call<BaseBean<OrderModel>>

    @FormUrlEncoded
    @PUT("mall/order/orders/{order_id}/cancel.json")
    fun cancelOrder(@Path("order_id") id: String, @Field("reason") reason: String, @Field("fields") fields: String): Call<BaseBean<OrderModel>>

    @GET
    fun orders(@Url url: String, @Query("offset") offset: Int, @Query("limit") limit: String, @Query("fields") fields: String): Call<BaseBean<List<OrderSummaryModel>>>

    @POST("mall/order/orders/{orderId}/packages/{packageId}/reorder.json")
    fun repackage(@Path("orderId") id: String,@Path("packageId")packageId: String): Call<BaseBean<Void>>

    /**
     * The three ratings are sent as strings under separate form fields, one each for shipping,
     * customer service and platform experience.
     */
    @FormUrlEncoded
    @POST("mall/shipping/orders/{orderId}/packages/{packageId}/review.json")
    fun postOrderRating(@Path("orderId") orderId: String, @Path("packageId") packageId: String, @Field("shipping_service_rating") shipping: String,
                        @Field("customer_service_rating") customer: String, @Field("platform_experience_rating") platform: String): Call<BaseBean<Void>>

    @GET("mall/shipping/orders/{orderId}/packages/{packageId}/review.json")
    fun getOrderRating(@Path("orderId") orderId: String, @Path("packageId") packageId: String, @Query("fields") fields: String): Call<BaseBean<OrderRatingPojo>>

    @GET("premium/vip/order/preview.json")
    fun getMemberOrderPreview(@Query("type") type: String, @Query("fields") fields: String): Call<BaseBean<VipOrderPreviewPojo>>

    /**
     * Same path and form fields as postVipOrderByWechat; the payment channel reaches the server
     * only through the paymentType value the caller passes.
     */
    @FormUrlEncoded
    @POST("premium/vip/order.json")
    fun postVipOrderByAli(@Field("rule_id") ruleId: String, @Field("payment_type") paymentType: String, @Field("is_auto_renew") autoRenew: String,
                          @Field("period_unit") periodUnit: String, @Field("fields") fields: String): Call<BaseBean<VipPayResultPojo>>

    @FormUrlEncoded
    @POST("premium/vip/order.json")
    fun postVipOrderByWechat(@Field("rule_id") ruleId: String, @Field("payment_type") paymentType: String, @Field("is_auto_renew") autoRenew: String,
                             @Field("period_unit") periodUnit: String, @Field("fields") fields: String): Call<BaseBean<VipPayResultPojo>>

    @GET("premium/vip/order/pay-success.json")
    fun getVipOrderPaySuccess(@Query("order_id") orderId: String, @Query("fields") fields: String): Call<BaseBean<VipPayCompletePojo>>

    /**
     * packageIds goes out as one package_id field, so several packages can only be sent as a
     * single combined value.
     */
    @FormUrlEncoded
    @POST("mall/shipping/package/finish.json")
    fun postFinishPackage(@Field("package_id") packageIds: String,@Field("fields") fields: String): Call<BaseBean<FinishShippingResultPojo>>

    /**
     * Sends its ids as query parameters rather than a form body, and imageIds is one value, so any
     * set of images is passed as a single string.
     */
    @DELETE("mall/catalog/goods/reviews/images.json")
    fun deleteGoodsReviewImage(@Query("review_id") reviewId: String, @Query("image_ids") imageIds: String): Call<BaseBean<Void>>

    @GET("mall/catalog/orders/{orderId}/packages/{packageId}/goods_reviews.json")
    fun getOrderGoodsReviews(@Path("orderId") orderId: String, @Path("packageId") packageId: String,@Query("fields") fields: String): Call<BaseBean<MutableList<OrderGoodsReviewPojo>>>

    /**
     * Takes an ArrayMap, while putGoodsReview accepts any MutableMap. Both expand every entry into
     * a form field next to fields.
     */
    @FormUrlEncoded
    @POST("mall/catalog/orders/{orderId}/packages/{packageId}/goods/{goodsId}/review.json")
    fun postGoodsReview(@Path("orderId") orderId: String, @Path("packageId") packageId: String,@Path("goodsId") goodsId: String,
                        @FieldMap map: ArrayMap<String,String>, @Field("fields") fields: String): Call<BaseBean<GoodsReviewItemPojo>>

    @FormUrlEncoded
    @PUT("mall/catalog/goods/reviews/{id}.json")
    fun putGoodsReview(@Path("id") id: String,
                       @FieldMap map: MutableMap<String,String>, @Field("fields") fields: String): Call<BaseBean<GoodsReviewItemPojo>>

    companion object {

        // Order-summary paths passed as the @Url of orders: one for all orders, and one each for
        // orders awaiting a comment, payment or receipt.
        const val ORDERS_URL_ALL: String = "mall/order/order-summaries.json"
        const val ORDERS_URL_COMMENT_PENDING: String = "mall/order/order-summaries/tocomment.json"
        const val ORDERS_URL_UNPAID: String = "mall/order/order-summaries/unpaid.json"
        const val ORDERS_URL_UNRECEIVED: String = "mall/order/order-summaries/unreceived.json"

    }
}
