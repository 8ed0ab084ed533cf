/*
 * Declares the flash-sale operations: checking qualification for an item, subscribing to or
 * unsubscribing from a goods' flash sale, and listing activity groups, each returned as an RxJava
 * 1 Observable.
 */
package com.cytevan.core.business_center.domain.repository.mall

import com.cytevan.core.business_center.domain.pojo.mall.FlashSaleGroupPojo

import rx.Observable

interface SaleRuleDataSource {
    fun flashSaleQualifications(
        itemId: String,
        promotionId: String,
        addToCart: Boolean
    ): Observable<Void>

    fun flashSaleSubscribe(
        goodsId: String,
        promotionId: Int
    ): Observable<Boolean>

    fun flashSaleUnsubscribe(
        goodsId: String,
        promotionId: Int
    ): Observable<Boolean>

    fun flashSaleActivities(): Observable<List<FlashSaleGroupPojo>>
}
