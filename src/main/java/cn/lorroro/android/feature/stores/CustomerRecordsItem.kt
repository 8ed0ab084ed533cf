package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.Booking

internal class CustomerRecordsItem(
    private val items: List<Booking>,
    private val token: String,
    private val refresh: MutableIntState,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val booking = items[index]
        // The callback is rebuilt only when booking or token changes; a different refresh state
        // keeps the callback built earlier.
        val onAction = remember(booking, token) { customerRecordsAction(booking, token, refresh) }
        BookingCard(booking, onAction)
    }
}
