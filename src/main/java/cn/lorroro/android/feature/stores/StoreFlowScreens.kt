package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.lorroro.android.core.model.StoreSummary
import java.time.Instant

private val authoritativeQueueStates = setOf(
    "available",
    "store_paused",
    "store_unavailable",
    "owner_disabled",
    "outside_queue_window",
    "queue_wait_limit",
    "queue_capacity_reached",
    "configuration_invalid",
    "platform_paused",
    "risk_blocked",
    "unknown",
)

private val authoritativeQueueTypes = setOf("nail", "lash")

// Inconsistent or unparseable queue evidence from the server falls back to an "unknown" state.
internal fun storeQueueAvailabilityForContract(store: StoreSummary): StoreQueueAvailabilityContract {
    // Duplicate entries, or any type other than "nail" or "lash", invalidate the whole list; for
    // example, ["nail", "nail"] fails.
    val queueTypeContractValid = store.availableQueueTypes.distinct().size == store.availableQueueTypes.size &&
        store.availableQueueTypes.all { it in authoritativeQueueTypes }
    // evaluatedAt must parse with Instant.parse; blank or unparseable text makes the evidence
    // invalid.
    val parsedEvaluatedAt = runCatching { Instant.parse(store.evaluatedAt) }
    val evidenceValid = queueTypeContractValid &&
        parsedEvaluatedAt.isSuccess &&
        store.queueState in authoritativeQueueStates &&
        if (store.canQueue) {
            // A queueable store must report state "available" and at least one queue type, or the
            // evidence is rejected.
            store.queueState == "available" && store.availableQueueTypes.isNotEmpty()
        } else {
            // A store that cannot queue must report a state other than "available" and no queue
            // types.
            store.queueState != "available" && store.availableQueueTypes.isEmpty()
        }
    return if (!evidenceValid) {
        // The fallback never allows queueing and clears types and evaluatedAt, so callers cannot
        // act on partial data.
        StoreQueueAvailabilityContract(
            evidenceValid = false,
            canQueue = false,
            queueState = "unknown",
            unavailableReason = "取号状态暂时无法确认，请稍后刷新",
            nextAvailableAt = null,
            availableQueueTypes = emptyList(),
            evaluatedAt = "",
        )
    } else {
        StoreQueueAvailabilityContract(
            evidenceValid = true,
            canQueue = store.canQueue,
            queueState = store.queueState,
            unavailableReason = if (store.canQueue) "" else store.unavailableReason?.trim()?.ifBlank { null } ?: "门店当前暂不可取号",
            nextAvailableAt = store.nextAvailableAt?.trim()?.ifEmpty { null },
            availableQueueTypes = store.availableQueueTypes,
            evaluatedAt = store.evaluatedAt,
        )
    }
}

internal fun storeQueueTypeAvailableForContract(store: StoreSummary, queueType: String): Boolean {
    // Checking the validated contract means invalid evidence never reports any type as available.
    val availability = storeQueueAvailabilityForContract(store)
    return availability.canQueue && queueType in availability.availableQueueTypes
}

@Composable
fun StoreFlowScaffold(
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    FrostedIconButton(onClick = onBack) { Text("‹", fontWeight = FontWeight.Bold) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White),
            )
        },
        containerColor = Color(0xFFFAFAFA),
        content = content,
    )
}
