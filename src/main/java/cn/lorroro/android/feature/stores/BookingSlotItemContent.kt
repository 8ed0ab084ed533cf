/*
 * Renders one booking slot of a lazy list as a CategoryChip. The chip shows as selected when the
 * slot's slotId equals the id held in the shared state, and clicking it writes that slot's id into
 * the same state.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.BookingSlot

@Composable
internal fun LazyItemScope.BookingSlotItemContent(
    items: List<BookingSlot>,
    index: Int,
    selectedSlotIdDelegate: MutableState<String>,
) {
    val slot = items[index]
    val label = bookingSlotTextForContract(slot)
    val selected = readSelectedSlotId(selectedSlotIdDelegate) == slot.slotId
    // Keyed on slot, so the click action is rebuilt only when the slot at this index changes.
    val onClick: () -> Unit = remember(slot) { SelectBookingSlotAction(slot, selectedSlotIdDelegate) }
    CategoryChip(label, selected, onClick)
}
