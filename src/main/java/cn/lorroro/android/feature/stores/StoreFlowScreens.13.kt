package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.QueueTicket

@Composable
private fun QueueCard(
    ticket: QueueTicket,
    onCancel: suspend () -> Unit,
) {
    // Set by the button and cleared after the request; while true the button is disabled, so
    // repeated taps cannot start a second cancel.
    var busy by remember { mutableStateOf(false) }
    MjbCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row {
                Text(
                    text = ticket.storeName,
                    style = MjbType.cardTitle,
                    modifier = Modifier.weight(1f),
                )
                Text(text = ticket.stateText, color = MjbPink)
            }
            Text(
                "${ticket.queueTypeText} · 号码 ${ticket.ticketNo}",
                modifier = Modifier.padding(top = 8.dp),
            )
            Text(
                "前面还有 ${ticket.aheadCount} 位",
                modifier = Modifier.padding(top = 5.dp),
                color = MjbMuted,
            )
            // Only an explicit true shows the button.
            if (ticket.canCancel == true) {
                OutlinedButton(
                    onClick = { busy = true },
                    enabled = !busy,
                    modifier = Modifier
                        .align(Alignment.End)
                        .testTag("store-queue-cancel-${ticket.id}"),
                ) { Text("取消排队") }
            }
            // Runs the cancel request once the button has switched the card to busy.
            if (busy) {
                // Failures from onCancel are swallowed, and busy returns to false either way. That
                // drops this effect from composition and re-enables the button, so a failed cancel
                // can be retried. The Unit key means the request starts once each time busy turns
                // true.
                LaunchedEffect(Unit) { runCatching { onCancel() }; busy = false }
            }
        }
    }
}
