/*
 * Reports mall events to UMeng analytics through MobclickAgent, implementing MallAppTrack. Each
 * typed method passes a fixed event id and its string attributes to onEvent, which turns them into
 * a map. The companion holds one lazily created instance bound to the context that
 * AppContextHelper returns.
 */
package com.cytevan.core.business_center.utils

import android.content.Context
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.umeng.analytics.MobclickAgent

class UMengMallAppTrack(val context: Context) : MallAppTrack {
    override fun addCart(item: String, amount: String) {
        this.onEvent("__add_cart", "item" to item, "amount" to amount)
    }

    override fun collect(item: String) {
        this.onEvent("__collect", "item" to item)
    }

    override fun finishPayment(userId: String, orderId: String, item: String, amount: String) {
        this.onEvent("__finish_payment", "userid" to userId, "orderid" to orderId, "item" to item, "amount" to amount)
    }

    override fun login(userId: String) {
        this.onEvent("__login", "userid" to userId)
    }

    override fun onEvent(registeredId: String, vararg pairs: Pair<String, String>) {
        // If a key repeats in pairs, toMap keeps its last value.
        MobclickAgent.onEvent(context, registeredId, pairs.toMap())
    }

    override fun receiveCoupon(amount: String) {
        this.onEvent("__receive_coupon", "amount" to amount)
    }

    override fun register(userId: String) {
        this.onEvent("__register", "userid" to userId)
    }

    override fun submitPayment(userId: String, orderId: String, item: String, amount: String) {
        this.onEvent("__submit_payment", "userid" to userId, "orderid" to orderId, "item" to item, "amount" to amount)
    }

    companion object {
        /**
         * Default lazy is synchronized, so every get call returns the same instance, created on
         * the first call.
         */
        private val mallAppTrackLazy = lazy { UMengMallAppTrack(AppContextHelper.getContext()) }
        private val mallAppTrack: MallAppTrack by mallAppTrackLazy

        @JvmStatic
        fun get(): MallAppTrack {
            return mallAppTrack
        }
    }
}
