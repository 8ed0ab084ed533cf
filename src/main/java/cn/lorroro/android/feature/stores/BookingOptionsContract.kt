/*
 * Carries a booking-options result: completeness and enabled flags, an unavailable reason,
 * evaluation time, time zone and offered slots.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.BookingSlot

data class BookingOptionsContract(
    val contractComplete: Boolean,
    val bookingEnabled: Boolean,
    val unavailableReason: String,
    val evaluatedAt: String,
    val timeZone: String,
    val slots: List<BookingSlot>
)
