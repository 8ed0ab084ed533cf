/*
 * Declares tracking calls for mall events: registration, login, generic events with string pairs,
 * cart, payment steps, collecting and coupons.
 */
package com.cytevan.core.business_center.utils

interface MallAppTrack {

    fun register(userId: String)

    fun login(userId: String)

    fun onEvent(registeredId: String, vararg pairs: Pair<String, String>)

    fun addCart(item: String, amount: String)

    fun submitPayment(userId: String, orderId: String, item: String, amount: String)

    fun finishPayment(userId: String, orderId: String, item: String, amount: String)

    fun collect(item: String)

    fun receiveCoupon(amount: String)
}
