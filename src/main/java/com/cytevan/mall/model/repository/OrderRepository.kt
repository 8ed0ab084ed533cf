/*
 * Fetches and submits mall orders, packages, ratings, goods reviews and VIP membership orders by
 * forwarding each OrderDataSource call to an OrderService and wrapping the returned Observable
 * with BaseRepository's load. Most calls also pass a field-selection string from the nested Field
 * object, which names the response fields to return and embeds image widths taken from the screen.
 * The service is fixed at construction and shared by all calls. Callers normally reach the lazily
 * built singleton through get().
 */
package com.cytevan.mall.model.repository

import android.content.Context
import android.support.v4.util.ArrayMap
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.domain.net.OrderV3ApiMiddleware
import com.cytevan.mall.model.OrderModel
import com.cytevan.mall.model.OrderSummaryModel
import com.cytevan.mall.model.pojo.FinishShippingResultPojo
import com.cytevan.mall.model.pojo.GoodsReviewItemPojo
import com.cytevan.mall.model.pojo.OrderGoodsReviewPojo
import com.cytevan.mall.model.pojo.OrderRatingPojo
import com.cytevan.mall.model.pojo.VipOrderPreviewPojo
import com.cytevan.mall.model.pojo.VipPayCompletePojo
import com.cytevan.mall.model.pojo.VipPayResultPojo
import com.cytevan.mall.model.repository.datasource.OrderDataSource
import com.cytevan.mall.model.repository.service.OrderService
import rx.Observable

/**
 * The default service is an OrderV3ApiMiddleware when XCompat.isKotlinProxyConflict is set,
 * otherwise a V3 service from ServiceFactory; tests or callers can pass their own OrderService
 * instead.
 */
class OrderRepository constructor(context: Context, serviceV3: OrderService = if (XCompat.isKotlinProxyConflict) OrderV3ApiMiddleware() as OrderService else ServiceFactory.getInstance().createV3(OrderService::class.java)): BaseRepository(context), OrderDataSource {

    private val service: OrderService = serviceV3

    override fun reorder(id: String): Observable<Void> {
        return service.reorder(id).load()
    }

    override fun repackage(orderId: String, packageId: String): Observable<Void> {
        return service.repackage(orderId, packageId).load()
    }

    /**
     * The tab type picks the endpoint path, and any value outside 145 to 148 falls back to the
     * same all-orders path as 148; offset is passed through unchanged for paging.
     */
    override fun orders(type: Int, offset: Int): Observable<List<OrderSummaryModel>> {
        // order list tab types
        var url = when(type){
            148 -> "mall/order/order-summaries.json"
            145 -> "mall/order/order-summaries/unpaid.json"
            146 -> "mall/order/order-summaries/unreceived.json"
            147 -> "mall/order/order-summaries/tocomment.json"
            else -> "mall/order/order-summaries.json"
        }
        // page size
        return service.orders(url,offset,24.toString(),Field.ORDERS).load()
    }

    override fun postOrder(map: Map<String, String>): Observable<OrderModel> {
        // Creating an order passes retry = false, unlike the read calls, which use load's default;
        // cancelOrder, postGoodsReview and putGoodsReview do the same.
        return service.postOrder(map, Field.ORDERS_POST).load(retry = false)
    }

    override fun orderDetail(id: String): Observable<OrderModel> {
        return service.orderDetail(id, Field.ORDER_DETAIL).load()
    }

    override fun updateOrder(id: String): Observable<Void> {
        // The second argument is always "1", so this call has no way to send any other value.
        return service.updateOrder(id,"1").load()
    }

    override fun updateOrderCOD(id: String, isCashOnDelivery: Boolean): Observable<Void> {
        // Cash on delivery is sent as the string "1" and any other choice as "0".
        return service.updateOrderPayMode(id,if (isCashOnDelivery) "1" else "0").load()
    }

    override fun cancelOrder(id: String, reason: String): Observable<OrderModel> {
        // ORDER_CANCEL is the same selector as ORDER_DETAIL, so a cancel returns the full order
        // detail.
        return service.cancelOrder(id,reason, Field.ORDER_CANCEL).load(retry = false)
    }

    override fun deleteOrder(id: String): Observable<Void> {
        return service.deleteOrder(id).load()
    }

    override fun getOrderRating(orderId: String, packageId: String): Observable<OrderRatingPojo> {
        return service.getOrderRating(orderId,packageId, Field.ORDER_RATING).load()
    }

    override fun postOrderRating(orderId: String, packageId: String, shipping: String, customer: String, platform: String): Observable<Void> {
        return service.postOrderRating(orderId,packageId,shipping,customer,platform).load()
    }

    override fun getOrderGoodsReviews(orderId: String, packageId: String): Observable<MutableList<OrderGoodsReviewPojo>> {
        return service.getOrderGoodsReviews(orderId,packageId, Field.ORDER_GOODS_REVIEWS).load()
    }

    override fun postGoodsReview(orderId: String, packageId: String, goodsId: String, map: ArrayMap<String, String>): Observable<GoodsReviewItemPojo> {
        // These puts change the caller's map in place and overwrite any parent_id or type the
        // caller already set.
        map.put("parent_id","0")
        map.put("type","1")
        return service.postGoodsReview(orderId, packageId, goodsId,map, Field.GOODS_REVIEW).load(retry = false)
    }

    override fun putGoodsReview(id: String, map: ArrayMap<String, String>): Observable<GoodsReviewItemPojo> {
        return service.putGoodsReview(id,map, Field.GOODS_REVIEW).load(retry = false)
    }

    override fun deleteGoodsReviewImage(id: String, imgIds: String): Observable<Void> {
        return service.deleteGoodsReviewImage(id,imgIds).load()
    }

    override fun getMemberOrderPreview(type: String): Observable<VipOrderPreviewPojo> {
        return service.getMemberOrderPreview(type, Field.MEMBER_ORDER_PREVIEW).load()
    }

    override fun getVipOrderPaySuccess(orderId: String): Observable<VipPayCompletePojo> {
        return service.getVipOrderPaySuccess(orderId, Field.VIP_ORDER_PAY_SUCCESS).load()
    }

    override fun postVipOrderByAli(ruleId: String, periodUnit: String): Observable<VipPayResultPojo> {
        // Apart from the pay method constant, the Ali and Wechat calls send identical arguments,
        // including the literal "0" and an inline field selector.
        return service.postVipOrderByAli(ruleId, PAY_METHOD_ALI,"0",periodUnit,"{order_id,type,pay_result}").load()
    }

    override fun postVipOrderByWechat(ruleId: String, periodUnit: String): Observable<VipPayResultPojo> {
        return service.postVipOrderByWechat(ruleId, PAY_METHOD_WECHAT,"0",periodUnit,"{order_id,type,pay_result}").load()
    }

    override fun postFinishPackage(packageIds: String): Observable<FinishShippingResultPojo> {
        return service.postFinishPackage(packageIds, Field.FINISH_SHIPPING_RESULT).load()
    }

    companion object {

        const val PAY_METHOD_ALI = "alipay"
        const val PAY_METHOD_WECHAT = "wechatpay"

        /**
         * The singleton is built on the first call from the application context, and Kotlin's
         * default lazy initializes it only once even across threads.
         */
        @JvmStatic
        fun get() = singleton

        private val singleton: OrderRepository by lazy {
            OrderRepository(AppContextHelper.getContext())
        }
    }

    /**
     * Selector strings list response fields in braces, with nested braces for sub-objects and
     * arguments such as w: and format: for image variants.
     */
    object Field: BaseField() {

        /**
         * These private constants are spliced into the public selectors through string templates,
         * so editing one changes every selector that embeds it.
         */
        private const val promotionFields = "{name,logo_introduce_image,short_description,quota_left,received_count,large_image{url}}"

        private const val couponFields = "{goods_range_desc,balance_condition,amount,type,time_condition,name,used_quota}"

        private const val couponWithImageFields = "{name,short_description,quota_left,large_image{url},coupon{goods_range_desc,balance_condition,amount,type,time_condition,name,used_quota}}"

        val ORDER_RATING = "{shipping_service_rating,customer_service_rating,platform_experience_rating}"

        /**
         * This is computed once when Field is first used and does not track later changes to the
         * screen width. Integer division truncates, so a 1081-pixel screen gives 270.
         */
        private val thumbWidth = XScreenUtil.getScreenWidth()/4

        private val screenWidth = XScreenUtil.getScreenWidth()

        /**
         * Each review image asks for a webp m variant at quarter-screen width and a webp l variant
         * at full screen width. On a 1080-pixel screen these are 270 and 1080.
         */
        val GOODS_REVIEW : String = "{id,content,rating,images{image_id,m(w:$thumbWidth,format:\"webp\"){url},l(w:$screenWidth,format:\"webp\"){url}}}"

        /**
         * Embeds GOODS_REVIEW, so the review objects in this list use the same selector as a
         * single posted or updated review.
         */
        val ORDER_GOODS_REVIEWS: String = "{goods_id,goods_name,goods_cover,review$GOODS_REVIEW}"

        val MEMBER_ORDER_PREVIEW ="{pay_method,rule,vip_profit{title,direct_discount$promotionFields,goods_coupon$promotionFields,shipping_coupon$promotionFields,coupon{coupon$couponFields},profit$promotionFields},share_entity,expire_tips}"

        val VIP_ORDER_PAY_SUCCESS = "{message,coupon{coupon$couponFields},shipping_coupon$promotionFields,goods_coupon$couponWithImageFields,button_text}"

        val FINISH_SHIPPING_RESULT = "{vip_score,user_profit{icon,text}}"

        /**
         * Item images in order lists ask only for the thumbnail-width m variant.
         */
        val ORDERS =
            "{order_id,status_code,status_text,time_out,pay_price,app_route,can_cod,order_sn,cannot_cod_reason,type," +
                    "action{action,is_highlight,text},packages{id,title,status_text," +
                    "order_items{name,goods_id,image{m(w:$thumbWidth,format:\"webp\"){url}}}," +
                    "actions{action,is_highlight,text},order_id,warehouse_id,status}}"

        val ORDERS_POST = "{order_id,pay_price}"

        /**
         * Package and item fields here are a superset of those in ORDERS, adding counts, prices
         * and routing per item, plus the address, share data and price breakdown.
         */
        val ORDER_DETAIL = "{order_id,order_sn,time_out,count_down,pay_time,shipping_time,arrival_time,close_time,refund_time," +
                            "status_code,status_tip,close_reason_code,free_shipment,shipment_fee,goods_price,pay_price,promotion_discount_amount,remark," +
                            "status_text,save_price,can_cod," +
                            "cannot_cod_reason,pay_mode," +
                            "voucher_discount_amount,shipment_coupon_discount,create_time," +
                            "shipping_address{address_id,name,phone,is_default,province,city,district,detail,street,phone_notice}," +
                            "actions{action,is_highlight,text}," +
                            "share_entity{share_entity_id,title,text,image_url,link_url}," +
                            "packages{id,title,status_text,order_items{limited_use_voucher,combine_count,name,count,promotion_type,app_route,pay_price_string," +
                            "is_freebies,vip_price,group_and_spec_name,sale_price,goods_id,image{m(w:$thumbWidth,format:\"webp\"){url}}}," +
                            "actions{action,is_highlight,text},order_id,warehouse_id,status}," +
                            "price_detail{text,price,icon}}"

        val ORDER_CANCEL = ORDER_DETAIL
    }

}
