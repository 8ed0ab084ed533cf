package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.network.AppGraph
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun MutableState<OwnerExternalVoucherCapabilities>.externalVoucherCapabilitiesValue() = value

private fun MutableState<List<JsonElement>>.externalVoucherItemsValue() = value

internal fun MutableState<String>.externalVoucherFirstTextValue() = value

internal fun MutableState<String>.externalVoucherSecondTextValue() = value

private fun MutableState<Boolean>.externalVoucherFlagValue() = value

private fun MutableState<Boolean>.setExternalVoucherFlag(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.externalVoucherOpenValue() = value

internal fun MutableState<Boolean>.setExternalVoucherOpen(value: Boolean) {
    this.value = value
}

internal fun MutableState<String>.externalVoucherThirdTextValue() = value

internal fun MutableIntState.externalVoucherCountValue() = intValue

@Composable
private fun OwnerDataList(
    module: OwnerModule,
    items: JsonElement?,
    storeId: Int,
    token: String,
    loading: Boolean,
    error: String?,
    modifier: Modifier,
    onChanged: () -> Unit,
) {
    val rows = items.itemsForDisplay()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { ownerDataListHeader(module = module) }
        // The refreshing row appears only when the contract returns a non-blank label for this
        // loading and data pair.
        if (storeOwnerModuleRefreshingLabelForContract(loading = loading, hasData = items != null).isNotBlank()) item {
            PageDataState(Icons.Default.Refresh, storeOwnerRefreshingDataText, storeOwnerRefreshingDataDetail)
        }
        val visibleError = storeOwnerModuleVisibleErrorLabelForContract(error = error, hasData = items != null)
        // Retry reuses onChanged, the same reload hook a successful action calls.
        if (visibleError.isNotBlank()) item { ownerDataListError(message = visibleError, onRetry = onChanged) }
        if (rows.isEmpty()) item { ownerDataListEmpty(module = module) }
        items(rows) { row ->
            ownerDataListItem(
                row = row,
                module = module,
                storeId = storeId,
                token = token,
                onChanged = onChanged,
            )
        }
        item { ownerDataListTail() }
    }
}

@Composable
internal fun OwnerDataCard(module: OwnerModule, item: JsonObject, storeId: Int, token: String, onChanged: () -> Unit) {
    // When firstText yields blank, the module title keeps the card heading from being empty.
    val title = item.firstText("name", "storeName", "memberName", "customerName", "title", "ticketNo", "serviceName").ifBlank { module.title }
    val subtitle = item.firstText("stateText", "phone", "startText", "queueTypeText", "priceText", "subtitle", "description", "lessonTypeText")
    val meta = item.firstText("amountText", "balanceText", "openingHours", "publishedText", "durationText", "createdAt", "note")
    // Each card remembers its own pending action, busy flag and error, so rows do not share action
    // state.
    var pendingAction by remember { mutableStateOf<String?>(null) }
    var actionBusy by remember { mutableStateOf(false) }
    var actionError by remember { mutableStateOf("") }
    MjbCard(modifier = Modifier.fillMaxWidth()) {
        ownerDataCardContent(
            module = module,
            item = item,
            title = title,
            subtitle = subtitle,
            meta = meta,
            actionError = actionError,
            onActionError = { actionError = it },
            pendingAction = pendingAction,
            onPendingAction = { pendingAction = it },
            actionBusy = actionBusy,
            onActionBusy = { actionBusy = it },
        )
    }
    if (actionBusy) {
        // The effect is keyed on the captured action, so a different action while busy restarts
        // it; once actionBusy turns false this block leaves composition and the effect is
        // cancelled.
        val action = pendingAction
        // Sends the pending action for this row and refreshes the list when it succeeds.
        LaunchedEffect(action) {
            // A missing or non-integer id falls back to 0, which the check below rejects.
            val id = item["id"]?.jsonPrimitive?.intOrNull ?: 0
            val path = when (module) {
                OwnerModule.Queue -> "store-owner/queue-tickets/$id/state"
                // Bookings carry the action name in the path, while Queue sends it as the state
                // field in the body.
                OwnerModule.Bookings -> "store-ops/bookings/$id/${pendingAction.orEmpty()}"
                else -> ""
            }
            // Modules other than Queue and Bookings, or a row without a positive integer id, fail
            // locally with the generic message and never send a request.
            if (path.isBlank() || id <= 0) {
                actionError = storeOwnerActionFailureMessageForContract(error = null)
                actionBusy = false
                return@LaunchedEffect
            }
            // Any thrown failure is caught here and becomes this card's error text instead of
            // escaping the effect.
            val result = runCatching {
                AppGraph.api.ownerAction(
                    path,
                    token,
                    buildJsonObject {
                        put("storeId", storeId)
                        if (module == OwnerModule.Queue) put("state", pendingAction.orEmpty())
                    },
                )
            }
            if (result.isSuccess) {
                actionError = ""
                // A successful action clears the old error and asks the owner to reload the list.
                onChanged()
            } else {
                actionError = storeOwnerActionFailureMessageForContract(result.exceptionOrNull())
            }
            // Busy is cleared on both outcomes, which removes this effect and lets the card accept
            // another action.
            actionBusy = false
        }
    }
}
