/*
 * Describes a store's weekly time slot as a serializable data record, with staff, capacity,
 * service ids, and raw and text forms of the weekday and times.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field,
 * filling in 0, an empty string, false or an empty list.
 */
@Serializable
data class BookingSlot(
    val id: Int = 0,
    val storeId: Int = 0,
    val storeModel: String = "",
    val storeResId: Int = 0,
    val storeRef: String = "",
    val storeName: String = "",
    val weekday: Int = 0,
    val weekdayText: String = "",
    val startTime: String = "",
    val startTimeText: String = "",
    val endTime: String = "",
    val endTimeText: String = "",
    val capacity: Int = 0,
    val staffId: Int = 0,
    val staffName: String = "",
    val active: Boolean = false,
    val slotId: String = "",
    val startAt: String = "",
    val endAt: String = "",
    val timeZone: String = "",
    val remainingCapacity: Int = 0,
    val serviceIds: List<Int> = emptyList(),
)
