/*
 * Retrofit declarations for mall order endpoints: order lists and detail, cancel, delete, reorder,
 * package completion, service and goods reviews, and premium VIP ordering with its payment
 * results. Most calls forward a fields string as a query or form field, and each result comes
 * wrapped in BaseBean. The Factory companion holds the path constants for the list variants, which
 * are passed to orders as a full @Url, and it chooses between OrderApiMiddleware and a
 * ServiceFactory proxy when an instance is created.
 */
package com.cytevan.mall.data.net

import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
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

interface OrderApi {

    //订单列表
    /**
     * @param url  : all:  /v3/mall/order/order-summaries.json
     * unpaid:  /v3/mall/order/order-summaries/unpaid.json
     * unreceived:  /v3/mall/order/order-summaries/unreceived.json
     * tocomment:  /v3/mall/order/order-summaries/tocomment.json
     */
    @GET
    fun orders(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: String,
        @Query("fields") fields: String
    ): Call<BaseBean<List<OrderSummaryModel>>>

    /**
     * The result type is BaseBean<Void>, so callers learn only success or failure from the
     * envelope and get no order data.
     */
    @DELETE("/v3/mall/order/orders/{order_id}.json")
    fun deleteOrder(@Path("order_id") id: String): Call<BaseBean<Void>>

    /**
     * Sends the reason as a form field and, unlike delete, returns the updated OrderModel.
     */
    @PUT("/v3/mall/order/orders/{order_id}/cancel.json")
    @FormUrlEncoded
    fun cancelOrder(
        @Path("order_id") id: String,
        @Field("reason") reason: String,
        @Field("fields") fields: String
    ): Call<BaseBean<OrderModel>>

    /**
     * updateOrderPayMode and updateOrder use the same PUT path and differ only in the form field
     * they send: cod or cancelAndReorder.
     */
    @PUT("/v3/mall/order/orders/{order_id}.json")
    @FormUrlEncoded
    fun updateOrderPayMode(
        @Path("order_id") id: String,
        @Field("cod") cod: String
    ): Call<BaseBean<Void>>

    @PUT("/v3/mall/order/orders/{order_id}.json")
    @FormUrlEncoded
    fun updateOrder(
        @Path("order_id") id: String,
        @Field("cancelAndReorder") cancelAndReorder: String
    ): Call<BaseBean<Void>>

    /**
     * Reorders a whole order, while repackage reorders one package; neither sends a body.
     */
    @POST("/v3/mall/order/orders/{order_id}/reorder.json")
    fun reorder(@Path("order_id") id: String): Call<BaseBean<Void>>

    @POST("/v3/mall/order/orders/{orderId}/packages/{packageId}/reorder.json")
    fun repackage(@Path("orderId") id: String, @Path("packageId") packageId: String): Call<BaseBean<Void>>

    /**
     * The parameter is named packageIds but is sent as a single package_id form field.
     */
    @FormUrlEncoded
    @POST("/v3/mall/shipping/package/finish.json")
    fun postFinishPackage(
        @Field("package_id") packageIds: String, @Field("fields") fields: String
    ): Call<BaseBean<FinishShippingResultPojo>>


    //订单详情
    @GET("/v3/mall/order/orders/{order_id}.json")
    fun orderDetail(
        @Path("order_id") id: String,
        @Query("fields") fields: String
    ): Call<BaseBean<OrderModel>>

    //提交订单
    @FormUrlEncoded
    @POST("/v3/mall/order/orders.json")
    fun postOrder(@FieldMap map: Map<String, String>, @Field("fields") fields: String): Call<BaseBean<OrderModel>>

    /**
     * Reads order detail from a v1 user path instead of the v3 path that orderDetail uses, with
     * the same OrderModel result.
     */
    @GET("/v1/user/orders/{orderId}.json")
    fun v1OrderDetial(
        @Path("orderId") orderId: String,
        @Query("fields") fields: String
    ): Call<BaseBean<OrderModel>>


    // 订单评分
    @GET("/v3/mall/shipping/orders/{orderId}/packages/{packageId}/review.json")
    fun getOrderRating(
        @Path("orderId") orderId: String,
        @Path("packageId") packageId: String,
        @Query("fields") fields: String
    ): Call<BaseBean<OrderRatingPojo>>

    /**
     * Posts three rating values as strings to the same path that getOrderRating reads; no fields
     * parameter is sent.
     */
    @FormUrlEncoded
    @POST("/v3/mall/shipping/orders/{orderId}/packages/{packageId}/review.json")
    fun postOrderRating(
        @Path("orderId") orderId: String,
        @Path("packageId") packageId: String,
        @Field("shipping_service_rating") shipping: String,
        @Field("customer_service_rating") customer: String,
        @Field("platform_experience_rating") platform: String
    ): Call<BaseBean<Void>>


    @GET("/v3/mall/catalog/orders/{orderId}/packages/{packageId}/goods_reviews.json")
    fun getOrderGoodsReviews(
        @Path("orderId") orderId: String,
        @Path("packageId") packageId: String,
        @Query("fields") fields: String
    ): Call<BaseBean<List<OrderGoodsReviewPojo>>>


    /**
     * Takes an androidx ArrayMap, which is still a Map, so Retrofit encodes each entry as a form
     * field.
     */
    @FormUrlEncoded
    @POST("/v3/mall/catalog/orders/{orderId}/packages/{packageId}/goods/{goodsId}/review.json")
    fun postGoodsReview(
        @Path("orderId") orderId: String,
        @Path("packageId") packageId: String,
        @Path("goodsId") goodsId: String,
        @FieldMap map: ArrayMap<String, String>,
        @Field("fields") fields: String
    ): Call<BaseBean<GoodsReviewItemPojo>>


    /**
     * Edits an existing review by its own id, with no order or package in the path.
     */
    @FormUrlEncoded
    @PUT("/v3/mall/catalog/goods/reviews/{id}.json")
    fun putGoodsReview(
        @Path("id") id: String,
        @FieldMap map: Map<String, String>,
        @Field("fields") fields: String
    ): Call<BaseBean<GoodsReviewItemPojo>>

    @DELETE("/v3/mall/catalog/goods/reviews/images.json")
    fun deleteGoodsReviewImage(
        @Query("review_id") reviewId: String,
        @Query("image_ids") imageIds: String
    ): Call<BaseBean<Void>>

    @GET("/v3/premium/vip/order/preview.json")
    fun getMemberOrderPreview(@Query("type") type: String, @Query("fields") fields: String): Call<BaseBean<VipOrderPreviewPojo>>

    /**
     * postVipOrderByWechat and postVipOrderByAli declare the same path and fields, so the
     * paymentType value, not the choice of method, tells the server which channel is used.
     */
    @FormUrlEncoded
    @POST("/v3/premium/vip/order.json")
    fun postVipOrderByWechat(
        @Field("rule_id") ruleId: String,
        @Field("payment_type") paymentType: String,
        @Field("is_auto_renew") autoRenew: String,
        @Field("period_unit") periodUnit: String,
        @Field("fields") fields: String
    ): Call<BaseBean<VipPayResultPojo>>

    /**
     * Has the same request shape as postVipOrderByWechat, so payment_type must match the intended
     * channel.
     */
    @FormUrlEncoded
    @POST("/v3/premium/vip/order.json")
    fun postVipOrderByAli(
        @Field("rule_id") ruleId: String,
        @Field("payment_type") paymentType: String,
        @Field("is_auto_renew") autoRenew: String,
        @Field("period_unit") periodUnit: String,
        @Field("fields") fields: String
    ): Call<BaseBean<VipPayResultPojo>>

    @GET("/v3/premium/vip/order/pay-success.json")
    fun getVipOrderPaySuccess(
        @Query("order_id") orderId: String,
        @Query("fields") fields: String
    ): Call<BaseBean<VipPayCompletePojo>>

    companion object Factory : Provider<OrderApi>() {

        /**
         * 全部订单
         */
        const val ORDERS_URL_ALL: String = "/v3/mall/order/order-summaries.json"

        /**
         * 未付款
         */
        const val ORDERS_URL_UNPAID: String = "/v3/mall/order/order-summaries/unpaid.json"

        /**
         * 收货
         */
        const val ORDERS_URL_UNRECEIVED: String = "/v3/mall/order/order-summaries/unreceived.json"

        /**
         * 评论
         */
        const val ORDERS_URL_COMMENT_PENDING: String = "/v3/mall/order/order-summaries/tocomment.json"

        // Returns OrderApiMiddleware when XCompat.isKotlinProxyConflict() is true, and otherwise a
        // dynamic proxy from ServiceFactory.
        override fun create(): OrderApi {
            return if (XCompat.isKotlinProxyConflict()){
                OrderApiMiddleware()
            }else{
                ServiceFactory.getInstance().createDynamic(OrderApi::class.java)
            }
        }

    }

}
