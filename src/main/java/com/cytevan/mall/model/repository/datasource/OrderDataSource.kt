/*
 * Declares the order operations that the repository layer exposes as RxJava 1 Observables. They
 * cover the order lifecycle, package reorder and finish, shipping ratings, goods reviews and VIP
 * membership purchases. Callers subscribe to get a model or pojo. Request details such as response
 * field lists, page size and payment type are left out of these signatures, so each implementation
 * has to supply them.
 */
package com.cytevan.mall.model.repository.datasource

import android.support.v4.util.ArrayMap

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

interface OrderDataSource {
    /**
     * Observable<Void> results carry no data, so callers act only on completion or error.
     */
    fun repackage(orderId: String, packageId: String): Observable<Void>

    fun orderDetail(id: String): Observable<OrderModel>

    /**
     * OrderService.orders takes a URL, a limit and fields rather than a type, so an implementation
     * has to derive the URL from type and supply the other two itself.
     */
    fun orders(type: Int, offset: Int): Observable<List<OrderSummaryModel>>

    fun postOrder(map: Map<String, String>): Observable<OrderModel>

    fun deleteOrder(id: String): Observable<Void>

    fun updateOrder(id: String): Observable<Void>

    /**
     * OrderService.updateOrderPayMode sends cod as a string form field, so an implementation
     * converts this Boolean before calling it.
     */
    fun updateOrderCOD(id: String, isCashOnDelivery: Boolean): Observable<Void>

    fun reorder(id: String): Observable<Void>

    fun postOrderRating(orderId: String, packageId: String, shipping: String,
                        customer: String, platform: String): Observable<Void>

    fun getOrderRating(orderId: String, packageId: String): Observable<OrderRatingPojo>

    fun getMemberOrderPreview(type: String): Observable<VipOrderPreviewPojo>

    /**
     * Neither VIP order method takes the payment type or auto-renew value that OrderService
     * requires, so the implementation fixes those.
     */
    fun postVipOrderByAli(ruleId: String, periodUnit: String): Observable<VipPayResultPojo>

    fun postVipOrderByWechat(ruleId: String, periodUnit: String): Observable<VipPayResultPojo>

    fun getVipOrderPaySuccess(orderId: String): Observable<VipPayCompletePojo>

    fun cancelOrder(id: String, reason:String): Observable<OrderModel>

    fun postFinishPackage(packageIds: String): Observable<FinishShippingResultPojo>

    fun deleteGoodsReviewImage(id: String,imgIds: String): Observable<Void>

    fun getOrderGoodsReviews(orderId: String,packageId: String): Observable<MutableList<OrderGoodsReviewPojo>>

    fun postGoodsReview(orderId: String,packageId: String,goodsId: String,map: ArrayMap<String,String>) : Observable<GoodsReviewItemPojo>

    fun putGoodsReview(id: String,map: ArrayMap<String,String>) : Observable<GoodsReviewItemPojo>
}
