/*
 * Declares the order operations the mall screens use, each returning an RxJava 1 Observable of a
 * model, a pojo, or Void for calls with no body. The Factory companion builds the concrete
 * OrderRepository. That repository turns each call into an OrderApi request carrying a
 * field-selection string.
 */
package com.cytevan.mall.data.repository

import androidx.collection.ArrayMap
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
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
     * create builds an OrderRepository from the context AppContextHelper returns; the repository
     * then takes its default OrderApi from OrderApi.Factory.
     */
    companion object Factory : Provider<OrderDataSource>() {
        override fun create(): OrderDataSource {
            return OrderRepository(AppContextHelper.getContext())
        }
    }

    fun cancelOrder(id: String, reason: String): Observable<OrderModel>

    fun deleteGoodsReviewImage(id: String, imgIds: String): Observable<Void>

    fun deleteOrder(id: String): Observable<Void>

    fun getMemberOrderPreview(type: String): Observable<VipOrderPreviewPojo>

    fun getOrderGoodsReviews(orderId: String, packageId: String): Observable<List<OrderGoodsReviewPojo>>

    fun getOrderRating(orderId: String, packageId: String): Observable<OrderRatingPojo>

    fun getVipOrderPaySuccess(orderId: String): Observable<VipPayCompletePojo>

    fun orderDetail(id: String): Observable<OrderModel>

    /**
     * type picks which summaries endpoint the repository calls, and offset is passed straight
     * through for paging.
     */
    fun orders(type: Int, offset: Int): Observable<List<OrderSummaryModel>>

    fun postFinishPackage(packageIds: String): Observable<FinishShippingResultPojo>

    /**
     * The map is written to, not only read: the repository puts parent_id and type into it before
     * sending, so the caller's map keeps those entries.
     */
    fun postGoodsReview(orderId: String, packageId: String, goodsId: String, map: ArrayMap<String, String>): Observable<GoodsReviewItemPojo>

    fun postOrder(map: Map<String, String>): Observable<OrderModel>

    fun postOrderRating(orderId: String, packageId: String, shipping: String, customer: String, platform: String): Observable<Void>

    fun postVipOrderByAli(ruleId: String, periodUnit: String): Observable<VipPayResultPojo>

    fun postVipOrderByWechat(ruleId: String, periodUnit: String): Observable<VipPayResultPojo>

    fun putGoodsReview(id: String, map: ArrayMap<String, String>): Observable<GoodsReviewItemPojo>

    fun reorder(id: String): Observable<Void>

    fun repackage(orderId: String, packageId: String): Observable<Void>

    fun updateOrder(id: String): Observable<Void>

    /**
     * The repository sends the flag as "1" for cash on delivery and "0" otherwise.
     */
    fun updateOrderCOD(id: String, isCashOnDelivery: Boolean): Observable<Void>

    /**
     * Unlike orderDetail, the id may be null; the repository then sends an empty string.
     */
    fun v1OrderDetail(orderId: String?): Observable<OrderModel>

}
