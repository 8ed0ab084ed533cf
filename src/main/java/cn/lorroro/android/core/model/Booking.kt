/*
 * Holds one booking as an immutable value that kotlinx.serialization can encode and decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id must be present when decoding; any other field missing from the input takes its default:
 * an empty string, zero or null.
 */
@Serializable
data class Booking(
    val id: Int,
    val name: String = "",
    val storeId: Int = 0,
    val storeName: String = "",
    val serviceName: String = "",
    val customerName: String = "",
    val customerPhone: String = "",
    val startAt: String = "",
    val startText: String = "",
    val state: String = "",
    val stateText: String = "",
    val note: String = "",
    val serviceId: Int = 0,
    val clientOperationId: String? = null,
)
