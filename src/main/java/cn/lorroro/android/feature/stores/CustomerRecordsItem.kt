/*
 * Shows the booking at index as a card whose action is built from that booking, the token and the
 * refresh counter.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.Booking

@Composable
internal fun LazyItemScope.CustomerRecordsItem(
    items: List<Booking>,
    index: Int,
    token: String,
    refresh: MutableIntState,
) {
    val booking = items[index]
    // Kept across recompositions until booking or token changes.
    val onAction = remember(booking, token) { customerRecordsAction(booking, token, refresh) }
    BookingCard(booking, onAction)
}
