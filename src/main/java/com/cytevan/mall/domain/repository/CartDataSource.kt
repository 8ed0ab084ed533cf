/*
 * Declares the cart operations a data source offers, each returning an RxJava 1 Observable:
 * reading cart details, adding, updating, changing specs, deleting items and previewing an order;
 * CartRepository implements it.
 */
package com.cytevan.mall.domain.repository

import com.cytevan.mall.model.OrderPreviewModel
import com.cytevan.mall.model.pojo.CartPojo
import rx.Observable

interface CartDataSource {

    fun cartDetails(selectionStatus: String): Observable<CartPojo>
    fun addCartItem(items: String): Observable<Boolean>
    fun updateCartItem(itemSelect: String?, items: String?): Observable<CartPojo>
    fun updateCartItemSpec(itemId: String, newSpecId: String): Observable<CartPojo>
    fun deleteCartItems(itemIds: String): Observable<Boolean>
    fun orderPreview(map: Map<String, String>): Observable<OrderPreviewModel>

}
