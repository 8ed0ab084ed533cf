package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingOptions
import cn.lorroro.android.core.model.BookingSlot
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.SessionStore
import java.io.IOException
import java.time.Instant

@Composable
private fun OnboardingTextField(
    label: String,
    value: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = singleLine,
        minLines = if (singleLine) 1 else 3,
    )
}

@Composable
fun CustomerRecordsScreen(kind: CustomerRecordKind, onBack: () -> Unit) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    // The token is read from the session once. Later changes go through the callbacks, which keep
    // both in step.
    var token by remember { mutableStateOf(session.customerToken) }
    StoreFlowScaffold(kind.title, onBack) { padding ->
        if (token.isBlank()) {
            SmsLoginPanel(
                "customer_login",
                "登录并查看",
                Modifier.padding(padding),
                remember(session) { customerRecordsScreenSubmit(session) },
                remember(session) {
                    { value ->
                        session.customerToken = value
                        // Setting the local state swaps the login panel for the list.
                        token = value
                    }
                },
            )
        } else {
            CustomerRecordsList(kind, token, Modifier.padding(padding), remember(session) {
                {
                    // Clearing both the session and the local token returns to the login panel.
                    session.clearCustomer()
                    token = ""
                }
            })
        }
    }
}

fun bookingTimeSelectionMessageForContract(
    loading: Boolean,
    serviceCount: Int,
    error: String,
): String = when {
    // Order matters: loading wins over an error, and an error wins over the zero-service message.
    loading -> "正在读取门店预约信息"
    error.isNotBlank() -> error
    serviceCount == 0 -> "门店暂时没有可预约服务"
    else -> "预约时段正在同步，请稍后再试"
}

// Options are trusted only when the evaluation context, every slot and the slot ids are all valid.
fun bookingOptionsForContract(
    options: BookingOptions,
    now: Instant = Instant.now(),
): BookingOptionsContract {
    // The context counts as valid only for the Asia/Shanghai zone with a parseable evaluatedAt.
    // Without it, the untrusted result also blanks both fields.
    val contextValid = options.timeZone == "Asia/Shanghai" &&
        runCatching { Instant.parse(options.evaluatedAt) }.isSuccess
    // A single invalid slot or a repeated slotId marks the whole set untrustworthy, so no slot is
    // ever shown from a partly bad response. A slot starting exactly at now fails the strict
    // isAfter check.
    val trustworthy = contextValid &&
        options.slots.all { slot ->
            val start = runCatching { Instant.parse(slot.startAt) }.getOrNull()
            val end = runCatching { Instant.parse(slot.endAt) }.getOrNull()
            slot.slotId.isNotBlank() &&
                start != null &&
                end != null &&
                start.isAfter(now) &&
                end.isAfter(start) &&
                slot.timeZone == options.timeZone &&
                slot.remainingCapacity > 0 &&
                slot.serviceIds.isNotEmpty()
        } &&
        options.slots.map { it.slotId }.distinct().size == options.slots.size
    // Untrusted options report known = false with no slots, which is distinct from a known "cannot
    // book".
    if (!trustworthy) {
        return BookingOptionsContract(
            known = false,
            canBook = false,
            unavailableReason = "预约状态暂时无法确认，请稍后刷新",
            evaluatedAt = if (contextValid) options.evaluatedAt else "",
            timezoneId = if (contextValid) options.timeZone else "",
            slots = emptyList(),
        )
    }
    // Slots are passed on only when booking is enabled and at least one exists. Otherwise the list
    // is emptied.
    val canBook = options.bookingEnabled && options.slots.isNotEmpty()
    return BookingOptionsContract(
        known = true,
        canBook = canBook,
        unavailableReason = if (canBook) {
            ""
        } else {
            // A blank or whitespace-only server reason falls back to the generic message.
            options.unavailableReason.trim().ifBlank { "当前暂无可预约时段，请稍后刷新" }
        },
        evaluatedAt = options.evaluatedAt,
        timezoneId = options.timeZone,
        slots = if (canBook) options.slots else emptyList(),
    )
}

fun bookingSlotsForServiceContract(slots: List<BookingSlot>, serviceId: Int): List<BookingSlot> =
    slots.filter { slot -> slot.serviceIds.contains(serviceId) }

/**
 * Returns null when no booking carries the id. If several do, the first one wins.
 */
fun bookingReadbackForContract(
    bookings: List<Booking>,
    clientOperationId: String,
): Booking? =
    bookings.firstOrNull { booking -> booking.clientOperationId == clientOperationId }

/**
 * Whether a booking submission may have reached the backend despite a local transport,
 * timeout, or server-side error.
 */
fun bookingSubmissionUncertainForContract(error: Throwable): Boolean = when (error) {
    is IOException -> true
    is ApiHttpException -> error.statusCode == 408 || error.statusCode == 429 || error.statusCode >= 500 ||
        error.message.orEmpty().contains("timeout", ignoreCase = true)
    else -> error.message.orEmpty().contains("timeout", ignoreCase = true)
}
