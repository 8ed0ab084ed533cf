/*
 * Declares the cart and order-preview operations the mall code uses, each returning an RxJava 1
 * Observable of the parsed result. The companion Factory, a Provider of this interface, builds the
 * implementation as a CartRepository bound to the application context from AppContextHelper, so
 * callers depend only on this interface.
 */
package com.cytevan.mall.data.repository

import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.model.OrderPreviewModel
import com.cytevan.mall.model.pojo.CartPojo
import rx.Observable

interface CartDataSource {

    fun cartDetails(selectionStatus: String): Observable<CartPojo>

    fun orderPreview(map: Map<String, String>): Observable<OrderPreviewModel>

    fun updateCartItem(itemSelect: String?, items: String?): Observable<CartPojo>

    fun putCartItemCombineItem(cartUnitId: String, map: Map<String, String>): Observable<CartPojo>

    fun updateCartItemSpec(itemId: String, newSpecId: String): Observable<CartPojo>

    fun addCartItem(items: String): Observable<Boolean>

    fun addCartItemNotShowErrorToast(items: String): Observable<Boolean>

    fun deleteCartItems(itemIds: String): Observable<Boolean>

    /**
     * Overload of the String version above that takes the request fields as a map; Kotlin picks it
     * by argument type.
     */
    fun addCartItemNotShowErrorToast(map: Map<String, String>): Observable<Boolean>

    companion object Factory : Provider<CartDataSource>() {
        override fun create(): CartDataSource {
            return CartRepository(AppContextHelper.getContext())
        }
    }
}
