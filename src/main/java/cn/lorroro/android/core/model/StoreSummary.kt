/*
 * Holds one store's listing details and queue or booking availability as an immutable value that
 * kotlinx.serialization can encode and decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id and name lack defaults, so decoding fails if either is absent; any other missing field
 * takes its default, such as queueState becoming "unknown".
 */
@Serializable
data class StoreSummary(
    val id: Int,
    val storeKey: String = "",
    val brandKey: String = "",
    val miniAppId: String = "",
    val name: String,
    val city: String = "",
    val address: String = "",
    val openingHours: String = "",
    val stateText: String = "",
    val distanceText: String = "",
    val queueText: String = "",
    val phone: String = "",
    val logoUrl: String = "",
    val allowQueueNail: Boolean = false,
    val allowQueueLash: Boolean = false,
    val canQueue: Boolean = false,
    val queueState: String = "unknown",
    val unavailableReason: String? = null,
    val nextAvailableAt: String? = null,
    val availableQueueTypes: List<String> = emptyList(),
    val evaluatedAt: String = "",
    val allowBooking: Boolean = false,
)
