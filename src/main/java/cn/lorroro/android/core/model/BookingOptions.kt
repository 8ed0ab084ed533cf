/*
 * Groups store, service, config and slot lists with booking status fields into one immutable
 * value.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx decoding fills in any key the input omits instead of
 * failing.
 */
@Serializable
data class BookingOptions(
    val stores: List<StoreSummary> = emptyList(),
    val services: List<StoreService> = emptyList(),
    val configs: List<BookingConfig> = emptyList(),
    val slots: List<BookingSlot> = emptyList(),
    val bookingEnabled: Boolean = false,
    val unavailableReason: String = "",
    val evaluatedAt: String = "",
    val timeZone: String = "",
)
