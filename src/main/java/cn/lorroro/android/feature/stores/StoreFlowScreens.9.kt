package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import java.util.UUID

// Lets the customer pick a service type and take a queue ticket, or cancel an
// active ticket at this store that blocks taking a new one.
@Composable
fun QueueActionContent(
    store: StoreSummary,
    token: String,
    modifier: Modifier,
    onComplete: () -> Unit,
    createTicket: suspend (StoreSummary, String, String, String) -> QueueTicket = { target, queueType, clientOperationId, token ->
        AppGraph.api.createQueueTicket(
            storeId = target.id,
            queueType = queueType,
            miniAppId = target.miniAppId,
            token = token,
            operationId = clientOperationId,
        )
    },
    loadTickets: suspend (String) -> List<QueueTicket> = AppGraph.api::customerQueueTickets,
    cancelTicket: suspend (QueueTicket, String, String) -> Unit = { ticket, clientOperationId, token ->
        AppGraph.api.cancelQueueTicket(
            ticket = ticket,
            token = token,
            operationId = clientOperationId,
        )
    },
) {
    val capabilities = storeQueueAvailabilityForContract(store)
    // Only "nail" and "lash" get a chip; any other type from the capabilities is dropped.
    val options = capabilities.availableQueueTypes.mapNotNull { type ->
        when (type) {
            "nail" -> "nail" to "美甲"
            "lash" -> "lash" to "美睫"
            else -> null
        }
    }
    // Defaults to the first offered type, or empty when none is offered, which keeps the confirm
    // button disabled.
    var selectedQueueType by remember { mutableStateOf(options.firstOrNull()?.first.orEmpty()) }
    // Keyed on store and queue type, so retries of the same choice reuse one id and the ticket can
    // be found by it afterwards. Switching the type or the store yields a new id.
    val clientOperationId = remember(store.id, selectedQueueType) { UUID.randomUUID().toString().lowercase() }
    // Shared by the create and cancel flows; it blocks repeat taps while a request runs.
    var isCreating by remember { mutableStateOf(false) }
    var createdTicket by remember { mutableStateOf<QueueTicket?>(null) }
    var activeQueueConflict by remember { mutableStateOf<QueueTicket?>(null) }
    var errorMessage by remember { mutableStateOf("") }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
    ) {
        if (createdTicket != null) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 70.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = "取号成功", style = MjbType.display)
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = createdTicket!!.ticketNo,
                    color = MjbPink,
                    fontSize = 42.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = "前面还有 ${createdTicket!!.aheadCount} 位，请留意门店叫号",
                    color = MjbMuted,
                )
                Button(
                    modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
                    onClick = onComplete,
                    colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
                ) { Text("返回排号状态") }
            }
            // The success view replaces the form entirely.
            return@Column
        }

        if (activeQueueConflict != null) {
            val conflict = activeQueueConflict!!
            Text(text = "已有进行中的排号", style = MjbType.title)
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = "你在本店已有排号（${conflict.queueTypeText} ${conflict.ticketNo}），请先取消后再取号。",
                color = MjbMuted,
            )
            // canCancel is nullable; anything but true, including null, disables the button.
            OutlinedButton(
                modifier = Modifier.fillMaxWidth().padding(top = 18.dp).testTag("store-queue-conflict-cancel"),
                enabled = conflict.canCancel == true && !isCreating,
                onClick = { isCreating = true },
            ) { Text(if (isCreating) "正在确认取消" else "取消此号") }
            if (isCreating) {
                // Keyed on the ticket's identity and composed only while isCreating is true. Each
                // confirm tap therefore starts one run, which ends by clearing the flag.
                LaunchedEffect(conflict.sourceModel, conflict.sourceId) {
                    // The cancel counts as done only when a reload shows this ticket in state
                    // "cancelled". An exception from either call yields false.
                    val didCancel = runCatching {
                        cancelTicket(
                            conflict,
                            UUID.randomUUID().toString().lowercase(),
                            token,
                        )
                        loadTickets(token).any {
                            it.sourceId == conflict.sourceId &&
                                it.sourceModel == conflict.sourceModel &&
                                it.state == "cancelled"
                        }
                    }.getOrDefault(false)
                    if (didCancel) {
                        activeQueueConflict = null
                        // The message is kept after the conflict clears, so it shows under the
                        // form on return.
                        errorMessage = "已取消，可以重新取号"
                    } else {
                        errorMessage = "取消结果暂时无法确认，请到我的取号刷新查看"
                    }
                    isCreating = false
                }
            }
            if (conflict.canCancel != true) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = conflict.cancelUnavailableReason.ifBlank { "当前排号状态已变化，请刷新查看" },
                    color = MjbMuted,
                )
            }
            if (errorMessage.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = errorMessage,
                    color = MjbPink,
                )
            }
            // While a conflict is pending, the form is hidden until the ticket is cancelled.
            return@Column
        }

        Text(text = store.name, style = MjbType.title)
        if (!capabilities.canQueue) {
            Text(
                modifier = Modifier.padding(top = 18.dp),
                text = capabilities.unavailableReason,
                color = MjbMuted,
            )
        }

        Text(
            modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
            text = "选择服务类型",
            color = MjbMuted,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            options.forEach { (value, title) ->
                CategoryChip(
                    title,
                    selectedQueueType == value,
                    { selectedQueueType = value },
                )
            }
        }
        Text(
            modifier = Modifier.padding(top = 18.dp),
            text = store.queueText.ifBlank { "门店会按取号顺序叫号" },
            color = MjbMuted,
        )

        Button(
            modifier = Modifier.fillMaxWidth().height(52.dp).padding(top = 14.dp),
            enabled = selectedQueueType.isNotBlank() && !isCreating,
            colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
            onClick = { isCreating = true },
        ) { Text(if (isCreating) "正在取号" else "确认取号") }

        if (isCreating) {
            // Entering composition when isCreating turns true is what starts the request.
            // Resetting the flag removes the effect, so the next tap launches a fresh one.
            LaunchedEffect(Unit) {
                runCatching {
                    createTicket(
                        store,
                        selectedQueueType,
                        clientOperationId,
                        token,
                    )
                }
                    .onSuccess {
                        // Success is only shown once the reloaded list contains a ticket with this
                        // operation id. Otherwise a "still confirming" message replaces the
                        // success screen.
                        createdTicket = loadTickets(token).firstOrNull { ticket ->
                            ticket.clientOperationId == clientOperationId
                        }
                        if (createdTicket == null) {
                            errorMessage = "取号已提交，正在确认，请到我的取号刷新查看"
                        }
                        isCreating = false
                    }
                    .onFailure {
                        // A failed call may still have created the ticket, so look it up by the
                        // operation id before reporting an error. If that lookup also fails, it
                        // counts as not found.
                        createdTicket = runCatching {
                            loadTickets(token).firstOrNull { ticket ->
                                ticket.clientOperationId == clientOperationId
                            }
                        }.getOrNull()
                        if (createdTicket == null) {
                            val apiError = it as? ApiHttpException
                            // Only this server code switches to the conflict view. If the error
                            // carries no active ticket, the form stays and just shows the message.
                            if (apiError?.serverCode == "ACTIVE_QUEUE_TICKET_EXISTS") {
                                activeQueueConflict = apiError.activeQueueTicket
                                errorMessage = apiError.serverMessage
                                    .ifBlank { "你在本店已有进行中的排号，请先取消后再取号。" }
                            } else {
                                errorMessage = it.message.orEmpty()
                            }
                        }
                        isCreating = false
                    }
            }
        }

        if (errorMessage.isNotBlank()) {
            Text(modifier = Modifier.padding(top = 12.dp), text = errorMessage, color = MjbPink)
        }
    }
}
