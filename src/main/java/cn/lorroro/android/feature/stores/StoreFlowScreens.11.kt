package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingSlot
import cn.lorroro.android.core.model.StoreService

// State readers and writers used by the booking action content.

private fun bookingActionServicesState(state: MutableState<List<StoreService>>) = state.value

private fun bookingActionSlotsState(state: MutableState<List<BookingSlot>>) = state.value

private fun bookingActionSelectedIndex(state: MutableIntState) = state.intValue

private fun bookingActionTextState(state: MutableState<String>) = state.value

private fun bookingActionFlagOne(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagOne(value: Boolean) {
    this.value = value
}

private fun bookingActionFlagTwo(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagTwo(value: Boolean) {
    this.value = value
}

private fun bookingActionFlagThree(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagThree(value: Boolean) {
    this.value = value
}

private fun bookingActionFlagFour(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagFour(value: Boolean) {
    this.value = value
}

private fun bookingActionBookingState(state: MutableState<Booking?>) = state.value

private fun bookingActionNoteState(state: MutableState<String>) = state.value

// Formats the slot start as "MM月dd HH:mm", falling back to the slot's own time text when nothing is left.
fun bookingSlotTextForContract(slot: BookingSlot): String {
    // With no "-" or "T" in startAt, substringAfter returns the whole string, so each part becomes
    // its first five characters rather than empty. An empty startAt leaves both parts blank, and
    // only then does startTimeText take over. For "YYYY-MM-DDThh:mm" the parts are "MM月DD" and
    // "hh:mm", and blank parts are dropped before joining.
    return listOf(
        slot.startAt.substringAfter("-").take(5).replace("-", "月"),
        slot.startAt.substringAfter("T").take(5),
    ).filter { it.isNotBlank() }.joinToString(" ").ifBlank { slot.startTimeText }
}
