/*
 * Click action that stores this slot's slotId as the selected id in the shared state.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.BookingSlot

internal class SelectBookingSlotAction(
    private val slot: BookingSlot,
    private val selectedSlotIdDelegate: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Clicking an already selected slot writes the same id again.
        writeSelectedSlotId(selectedSlotIdDelegate, slot.slotId)
    }
}
