package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.Booking

// The booking card composable, which lays out the store name, state, service,
// start time and the cancel action.
@Composable
private fun BookingCard(booking: Booking, onCancel: suspend () -> Unit) {
    // Set by the cancel button and cleared when the request ends, so a second tap cannot start a
    // second request.
    val busy = remember { mutableStateOf(false) }
    MjbCard(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                androidx.compose.material3.Text(
                    text = booking.storeName,
                    modifier = Modifier.weight(1f),
                    style = MjbType.cardTitle
                )

                androidx.compose.material3.Text(
                    text = booking.stateText,
                    color = MjbPink
                )
            }

            androidx.compose.material3.Text(
                text = booking.serviceName,
                modifier = Modifier.padding(top = 8.dp)
            )

            androidx.compose.material3.Text(
                text = booking.startText,
                modifier = Modifier.padding(top = 5.dp),
                color = MjbMuted
            )

            // Only bookings in these two states show the cancel action.
            if (booking.state in listOf("pending", "confirmed")) {
                OutlinedButton(
                    onClick = { busy.value = true },
                    modifier = Modifier.align(Alignment.End),
                    enabled = !busy.value
                ) {
                    Text("取消预约")
                }
            }

            // The cancel request runs while the card is busy.
            if (busy.value) {
                // Key Unit is enough: the effect leaves composition when busy drops to false, so
                // the next tap starts a fresh effect. If the card leaves composition mid-request,
                // the coroutine is cancelled.
                LaunchedEffect(Unit) {
                    try {
                        onCancel()
                    } finally {
                        // Runs on failure and cancellation too, so the button is always
                        // re-enabled.
                        busy.value = false
                    }
                }
            }
        }
    }
}
