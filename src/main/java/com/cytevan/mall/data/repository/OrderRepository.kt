/*
 * Implements OrderDataSource by forwarding each call to OrderApi and passing the resulting
 * Observable through BaseRepository's load. Most requests carry a field-selection string from the
 * nested Field object, which names the response fields, nested objects and image sizes to return.
 * Several of those strings are assembled from shared fragments. A few methods add fixed parameters
 * first: orders picks an endpoint and a page size, and postGoodsReview writes default entries into
 * the caller's map. The VIP and COD calls convert their arguments into the string values the API
 * takes.
 */
package com.cytevan.mall.data.repository

import android.content.Context
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.mall.data.net.OrderApi
import com.cytevan.mall.model.OrderModel
import com.cytevan.mall.model.OrderSummaryModel
import com.cytevan.mall.model.pojo.FinishShippingResultPojo
import com.cytevan.mall.model.pojo.GoodsReviewItemPojo
import com.cytevan.mall.model.pojo.OrderGoodsReviewPojo
import com.cytevan.mall.model.pojo.OrderRatingPojo
import com.cytevan.mall.model.pojo.VipOrderPreviewPojo
import com.cytevan.mall.model.pojo.VipPayCompletePojo
import com.cytevan.mall.model.pojo.VipPayResultPojo
import rx.Observable

class OrderRepository(context: Context, service: OrderApi = OrderApi.Factory.get()) : BaseRepository(context), OrderDataSource {

    /**
     * The constructor's service parameter defaults to OrderApi.Factory.get(), so another OrderApi
     * can be passed in instead.
     */
    private val orderApi: OrderApi = service

    companion object {
        /**
         * Sent as the pay-method argument of postVipOrderByAli and postVipOrderByWechat
         * respectively.
         */
        const val PAY_METHOD_ALI = "alipay"
        const val PAY_METHOD_WECHAT = "wechatpay"
    }

    /**
     * Kotlin initialises these properties in declaration order on first access to Field. Any value
     * that interpolates another must stay below it, or it reads 0 or null.
     */
    object Field : BaseField() {
        /**
         * Built from the OrderModel class by BaseModel.tofieldToString rather than written out,
         * and used only by v1OrderDetail.
         */
        val OLD_ORDER_DETAIL = BaseModel.tofieldToString(OrderModel::class.java)

        val ORDER_RATING = "{shipping_service_rating,customer_service_rating,platform_experience_rating}"
        /**
         * The screen width is read once, when Field is first initialised. On a 1080-pixel-wide
         * screen, thumbnails request w:270 and large images w:1080.
         */
        private val THUMBNAIL_WIDTH = XScreenUtil.getScreenWidth() / 4
        private val SCREEN_WIDTH = XScreenUtil.getScreenWidth()

        val GOODS_REVIEW = "{id,content,rating,images{image_id,m(w:$THUMBNAIL_WIDTH,format:\"webp\"){url},l(w:$SCREEN_WIDTH,format:\"webp\"){url}}}"

        /**
         * Embeds the whole GOODS_REVIEW selection under review, so a change to GOODS_REVIEW also
         * changes what getOrderGoodsReviews returns.
         */
        val ORDER_GOODS_REVIEWS = "{goods_id,goods_name,goods_cover,review$GOODS_REVIEW}"

        /**
         * These private fragments are shared by MEMBER_ORDER_PREVIEW and VIP_ORDER_PAY_SUCCESS.
         */
        private const val DIRECT_DISCOUNT_FIELDS = "{name,logo_introduce_image,short_description,quota_left,received_count,large_image{url}}"
        private const val COUPON_FIELDS = "{goods_range_desc,balance_condition,amount,type,time_condition,name,used_quota}"
        /**
         * The nested coupon list is written out literally here, so editing COUPON_FIELDS does not
         * update it.
         */
        private const val GOODS_COUPON_FIELDS = "{name,short_description,quota_left,large_image{url},coupon{goods_range_desc,balance_condition,amount,type,time_condition,name,used_quota}}"

        val MEMBER_ORDER_PREVIEW = "{pay_method,rule,payTips,vip_profit{title,direct_discount$DIRECT_DISCOUNT_FIELDS,goods_coupon$DIRECT_DISCOUNT_FIELDS,shipping_coupon$DIRECT_DISCOUNT_FIELDS,coupon{coupon$COUPON_FIELDS},profit$DIRECT_DISCOUNT_FIELDS},share_entity,expire_tips}"

        val VIP_ORDER_PAY_SUCCESS = "{message,coupon{coupon$COUPON_FIELDS},shipping_coupon$DIRECT_DISCOUNT_FIELDS,goods_coupon$GOODS_COUPON_FIELDS,button_text}"

        val FINISH_SHIPPING_RESULT = "{vip_score,user_profit{icon,text}}"

        /**
         * List summaries only request the m thumbnail of each item image. ORDER_DETAIL selects far
         * more fields per package and item.
         */
        val ORDERS = "{order_id,status_code,status_text,time_out,pay_price,app_route,can_cod,order_sn,cannot_cod_reason,type,action{action,is_highlight,text},packages{id,title,status_text,order_items{name,goods_id,image{m(w:$THUMBNAIL_WIDTH,format:\"webp\"){url}}},actions{action,is_highlight,text},order_id,warehouse_id,status}}"

        val ORDERS_POST = "{order_id,pay_price}"

        val ORDER_DETAIL = "{order_id,order_sn,time_out,count_down,pay_time,shipping_time,arrival_time,close_time,refund_time,status_code,status_tip,close_reason_code,free_shipment,shipment_fee,goods_price,pay_price,promotion_discount_amount,remark,status_text,save_price,can_cod,cannot_cod_reason,pay_mode,voucher_discount_amount,shipment_coupon_discount,create_time,shipping_address{address_id,name,phone,is_default,province,city,district,detail,street,phone_notice},actions{action,is_highlight,text},share_entity{share_entity_id,title,text,image_url,link_url},packages{id,title,status_text,order_items{is_purchase_plan,goods_description,promotion_label,can_return_separately,promotion_type,is_premium,limited_use_voucher,combine_count,name,count,promotion_type,app_route,pay_price_string,is_freebies,vip_price,group_and_spec_name,sale_price,goods_id,image{m(w:$THUMBNAIL_WIDTH,format:\"webp\"){url}}},actions{action,is_highlight,text},order_id,warehouse_id,status},price_detail{text,price,icon}}"

        /**
         * Cancelling returns the same full field set as orderDetail. This line must stay below
         * ORDER_DETAIL, or it would read null.
         */
        val ORDER_CANCEL = ORDER_DETAIL
    }

    /**
     * cache = false is passed here and in postOrder; every other call uses load's default.
     */
    override fun cancelOrder(id: String, reason: String): Observable<OrderModel> =
            load(orderApi.cancelOrder(id, reason, Field.ORDER_CANCEL), cache = false)

    override fun deleteGoodsReviewImage(id: String, imgIds: String): Observable<Void> =
            load(orderApi.deleteGoodsReviewImage(id, imgIds))

    override fun deleteOrder(id: String): Observable<Void> =
            load(orderApi.deleteOrder(id))

    override fun getMemberOrderPreview(type: String): Observable<VipOrderPreviewPojo> =
            load(orderApi.getMemberOrderPreview(type, Field.MEMBER_ORDER_PREVIEW))

    override fun getOrderGoodsReviews(orderId: String, packageId: String): Observable<List<OrderGoodsReviewPojo>> =
            load(orderApi.getOrderGoodsReviews(orderId, packageId, Field.ORDER_GOODS_REVIEWS))

    override fun getOrderRating(orderId: String, packageId: String): Observable<OrderRatingPojo> =
            load(orderApi.getOrderRating(orderId, packageId, Field.ORDER_RATING))

    override fun getVipOrderPaySuccess(orderId: String): Observable<VipPayCompletePojo> =
            load(orderApi.getVipOrderPaySuccess(orderId, Field.VIP_ORDER_PAY_SUCCESS))

    override fun orderDetail(id: String): Observable<OrderModel> =
            load(orderApi.orderDetail(id, Field.ORDER_DETAIL))

    override fun orders(type: Int, offset: Int): Observable<List<OrderSummaryModel>> {
        // Order list filter type picks the summaries endpoint
        val url = when (type) {
            // Types 145, 146 and 147 select the unpaid, unreceived and to-comment lists; any other
            // value falls back to the full summaries list.
            145 -> "/v3/mall/order/order-summaries/unpaid.json"
            146 -> "/v3/mall/order/order-summaries/unreceived.json"
            147 -> "/v3/mall/order/order-summaries/tocomment.json"
            else -> "/v3/mall/order/order-summaries.json"
        }

        // The page size is fixed at 24 and sent as a string.
        return load(orderApi.orders(url, offset, 24.toString(), Field.ORDERS))
    }

    override fun postFinishPackage(packageIds: String): Observable<FinishShippingResultPojo> =
            load(orderApi.postFinishPackage(packageIds, Field.FINISH_SHIPPING_RESULT))

    override fun postGoodsReview(orderId: String, packageId: String, goodsId: String, map: ArrayMap<String, String>): Observable<GoodsReviewItemPojo> {
        // put overwrites any parent_id or type the caller already set. Because the caller's
        // ArrayMap is changed in place, these values remain in it after the call.
        map.put("parent_id", "0")
        map.put("type", "1")
        return load(orderApi.postGoodsReview(orderId, packageId, goodsId, map, Field.GOODS_REVIEW))
    }

    override fun postOrder(map: Map<String, String>): Observable<OrderModel> =
            load(orderApi.postOrder(map, Field.ORDERS_POST), cache = false)

    override fun postOrderRating(orderId: String, packageId: String, shipping: String, customer: String, platform: String): Observable<Void> =
            load(orderApi.postOrderRating(orderId, packageId, shipping, customer, platform))

    override fun postVipOrderByAli(ruleId: String, periodUnit: String): Observable<VipPayResultPojo> =
            load(orderApi.postVipOrderByAli(ruleId, PAY_METHOD_ALI, "0", periodUnit, "{order_id,type,pay_result}"))

    override fun postVipOrderByWechat(ruleId: String, periodUnit: String): Observable<VipPayResultPojo> =
            load(orderApi.postVipOrderByWechat(ruleId, PAY_METHOD_WECHAT, "0", periodUnit, "{order_id,type,pay_result}"))

    override fun putGoodsReview(id: String, map: ArrayMap<String, String>): Observable<GoodsReviewItemPojo> =
            load(orderApi.putGoodsReview(id, map, Field.GOODS_REVIEW))

    override fun reorder(id: String): Observable<Void> =
            load(orderApi.reorder(id))

    override fun repackage(orderId: String, packageId: String): Observable<Void> =
            load(orderApi.repackage(orderId, packageId))

    override fun updateOrder(id: String): Observable<Void> =
            load(orderApi.updateOrder(id, "1"))

    override fun updateOrderCOD(id: String, isCashOnDelivery: Boolean): Observable<Void> =
            load(orderApi.updateOrderPayMode(id, if (isCashOnDelivery) "1" else "0"))

    override fun v1OrderDetail(orderId: String?): Observable<OrderModel> =
            load(orderApi.v1OrderDetial(orderId ?: "", Field.OLD_ORDER_DETAIL))
}
