/*
 * Serializable booking list result; missing keys decode to an empty list and a total of zero.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingListPayload(
    val items: List<Booking> = emptyList(),
    val total: Int = 0,
)
