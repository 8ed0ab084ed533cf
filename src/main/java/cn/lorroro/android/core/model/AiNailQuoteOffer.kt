/*
 * A store's quote offer as a serializable value record; only id is required, and fields missing
 * from the input take their defaults when decoded.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * allowBooking and allowQueueNail default to null, so an unset value stays distinct from an
 * explicit false.
 */
@Serializable
data class AiNailQuoteOffer(
    val id: String,
    val storeId: Int = 0,
    val storeName: String = "门店",
    val storeAddress: String = "",
    val storePhone: String = "",
    val storeMiniAppId: String = "",
    val storeKey: String = "",
    val storeBrandKey: String = "mjb",
    val priceText: String = "",
    val durationMinutes: Int = 0,
    val availableTimeText: String = "",
    val note: String = "",
    val rank: Int = 0,
    val rankLabel: String = "",
    val highlighted: Boolean = false,
    val allowBooking: Boolean? = null,
    val allowQueueNail: Boolean? = null,
    val accepted: Boolean = false
)
