/*
 * Cancels a booking through the shared API, then increments the refresh counter held in the given
 * state.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableIntState
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.LorroroApi

internal suspend fun CancelBookingAndRefresh(
    booking: Booking,
    token: String,
    refreshDelegate: MutableIntState,
) {
    val api: LorroroApi = AppGraph.api
    api.cancelBooking(booking.id, token)
    // Reached only if cancelBooking returns without throwing, so a failed cancel leaves the
    // counter unchanged; for example, 3 becomes 4.
    writeRefresh(refreshDelegate, readRefresh(refreshDelegate) + 1)
}
