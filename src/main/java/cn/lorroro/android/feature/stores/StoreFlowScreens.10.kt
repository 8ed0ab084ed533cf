package cn.lorroro.android.feature.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingSlot
import cn.lorroro.android.core.model.StoreService
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.AppGraph
import java.util.Locale
import java.util.UUID

// Booking section of the store flow: loads the bookable services and time slots,
// lets the customer pick them, and submits the booking.
@Composable
private fun BookingActionContent(summary: StoreSummary, token: String, phone: String, modifier: Modifier, onDone: () -> Unit) {
    var services by remember { mutableStateOf(emptyList<StoreService>()) }
    var slots by remember { mutableStateOf(emptyList<BookingSlot>()) }
    var serviceId by remember { mutableIntStateOf(0) }
    var slotId by remember { mutableStateOf("") }
    var bookingEnabled by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(true) }
    var submitting by remember { mutableStateOf(false) }
    var confirming by remember { mutableStateOf(false) }
    var created by remember { mutableStateOf<Booking?>(null) }
    var message by remember { mutableStateOf("") }
    // Keyed on store, service and slot, so the id stays the same across recompositions for one
    // selection and changes as soon as the selection does. The read-back below finds the booking
    // by this id.
    val clientOperationId = remember(summary.id, serviceId, slotId) { UUID.randomUUID().toString().lowercase(Locale.ROOT) }
    // Null while no slot is chosen or the id is not among the loaded slots.
    val selectedSlot = slots.firstOrNull { it.slotId == slotId }
    LaunchedEffect(summary.id) {
        runCatching { AppGraph.api.bookingOptions(summary.id, summary.miniAppId) }
            .onSuccess { options ->
                val contract = bookingOptionsForContract(options)
                // Services without any slot are dropped, so every listed service has at least one
                // slot to pick.
                services = options.services.filter { bookingSlotsForServiceContract(contract.slots, it.id).isNotEmpty() }
                slots = contract.slots
                // With no bookable service, the id falls back to 0 and the slot id to an empty
                // string. Nothing can then be submitted.
                serviceId = services.firstOrNull()?.id ?: 0
                slotId = bookingSlotsForServiceContract(slots, serviceId).firstOrNull()?.slotId.orEmpty()
                // Booking needs both the contract flag and a chosen slot.
                bookingEnabled = contract.bookingEnabled && slotId.isNotBlank()
                message = contract.unavailableReason
                loading = false
            }
            .onFailure { message = it.message.orEmpty(); loading = false }
    }
    Column(modifier.fillMaxSize().padding(20.dp)) {
        // A created booking replaces the whole form with the confirmation view.
        if (created != null) {
            Column(Modifier.fillMaxWidth().padding(top = 70.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("预约已提交", style = MjbType.display)
                Text(created!!.startText, Modifier.padding(top = 16.dp), color = MjbPink, style = MjbType.title)
                Text("门店确认后会联系你", Modifier.padding(top = 8.dp), color = MjbMuted)
                Button(onDone, Modifier.fillMaxWidth().padding(top = 30.dp), colors = ButtonDefaults.buttonColors(containerColor = MjbPink)) { Text("已完成") }
            }
        } else {
            Text(summary.name, style = MjbType.title)
            Text("选择服务", Modifier.padding(top = 22.dp, bottom = 10.dp), color = MjbMuted)
            if (loading) CircularProgressIndicator(Modifier.size(28.dp), color = MjbPink)
            // Picking a service also resets the slot to that service's first slot, so the chosen
            // slot always belongs to the chosen service.
            services.forEach { service ->
                Surface(Modifier.fillMaxWidth().clickable { serviceId = service.id; slotId = bookingSlotsForServiceContract(slots, service.id).firstOrNull()?.slotId.orEmpty() }.padding(bottom = 8.dp), RoundedCornerShape(8.dp), color = if (serviceId == service.id) MjbSoftPink else Color.White) {
                    Row(Modifier.padding(13.dp), verticalAlignment = Alignment.Top) { Text(service.name, Modifier.weight(1f), fontWeight = FontWeight.SemiBold); Text(service.priceText, color = MjbPink) }
                }
            }
            val visibleSlots = bookingSlotsForServiceContract(slots, serviceId)
            if (visibleSlots.isNotEmpty()) {
                Text("选择到店时间", Modifier.padding(top = 16.dp, bottom = 10.dp), color = MjbMuted)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(visibleSlots, key = { it.slotId }) { slot ->
                        Surface(Modifier.clickable { slotId = slot.slotId }, RoundedCornerShape(8.dp), color = if (slotId == slot.slotId) MjbSoftPink else Color.White) {
                            Text(slot.startAt, Modifier.padding(horizontal = 13.dp, vertical = 10.dp))
                        }
                    }
                }
            }
            // The service count is passed only once a slot is chosen, otherwise 0.
            Text(
                if (confirming) "预约结果正在确认，请到我的预约刷新查看" else bookingTimeSelectionMessageForContract(loading, if (selectedSlot != null) services.size else 0, message),
                Modifier.padding(top = 16.dp).testTag("store-booking-slot-status"),
                color = if (message.isBlank()) MjbMuted else MjbPink,
            )
            val canSubmit = bookingCanSubmitForContract(serviceId, bookingEnabled && selectedSlot != null, submitting || confirming)
            // The button only raises the flag. The network work happens in the effect below.
            Button({ submitting = true }, Modifier.fillMaxWidth().height(52.dp).padding(top = 14.dp).testTag("store-booking-submit"), enabled = canSubmit, colors = ButtonDefaults.buttonColors(containerColor = MjbPink)) { Text("确认预约") }
            // The effect exists only while this holds. Leaving composition cancels it mid-request.
            if (submitting && selectedSlot != null) {
                // Keyed on the operation id, so it runs once per selection while submitting. A new
                // selection during a submit cancels the run and starts one with the new id.
                LaunchedEffect(clientOperationId) {
                    var accepted = false
                    val request = runCatching {
                        AppGraph.api.createBooking(summary.id, serviceId, phone, selectedSlot.slotId, selectedSlot.startAt, clientOperationId, summary.miniAppId, token)
                            .also { accepted = true }
                    }
                    // The created booking is confirmed by reading it back from the customer's bookings.
                    if (request.isSuccess) {
                        created = runCatching { bookingReadbackForContract(AppGraph.api.customerBookings(token).items, clientOperationId) }.getOrNull()
                        // If the read-back fails or finds nothing, confirming stays true. That
                        // keeps the submit button disabled for the rest of this screen.
                        confirming = created == null
                        if (confirming) message = "预约结果正在确认，请到我的预约刷新查看"
                    }
                    val failure = request.exceptionOrNull()
                    if (failure == null) {
                        submitting = false
                        return@LaunchedEffect
                    }
                    // A plain failure that was not accepted is shown and ends the submit.
                    // Uncertain failures fall through to the read-back, because the booking may
                    // already exist.
                    if (!accepted && !bookingSubmissionUncertainForContract(failure)) {
                        message = failure.message.orEmpty().ifBlank { "预约提交失败" }
                        submitting = false
                        return@LaunchedEffect
                    }
                    // The submission may have reached the server; look for it before reporting.
                    created = runCatching { bookingReadbackForContract(AppGraph.api.customerBookings(token).items, clientOperationId) }.getOrNull()
                    confirming = created == null
                    message = if (confirming) "预约结果正在确认，请到我的预约刷新查看" else ""
                    submitting = false
                }
            }
        }
    }
}
