package cn.lorroro.android.feature.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.launch

// Loads a customer's queue tickets or bookings and shows a spinner, an error message
// (tap to retry), or the list.
@Composable
private fun CustomerRecordsList(
    kind: CustomerRecordKind,
    token: String,
    modifier: Modifier,
    onExpired: () -> Unit
) {
    val queueTickets = remember { mutableStateOf<List<QueueTicket>>(emptyList()) }
    val bookings = remember { mutableStateOf<List<Booking>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf("") }
    val retry = remember { mutableIntStateOf(0) }

    // Re-runs when the kind changes or retry is bumped. Bumping retry is the only way to reload
    // the same kind.
    LaunchedEffect(kind, retry.intValue) {
        loading.value = true
        runCatching {
            if (kind == CustomerRecordKind.Queue) {
                queueTickets.value = AppGraph.api.customerQueueTickets(token)
            } else {
                // Only the list for the current kind is replaced; the other keeps its last value.
                bookings.value = AppGraph.api.customerBookings(token).items
            }
        }.onSuccess {
            loading.value = false
        }.onFailure {
            loading.value = false
            // A failure with no message leaves error blank, so the list is shown instead of an
            // error.
            error.value = it.message.orEmpty()
            // An expired session reports a login message or HTTP 401.
            if (error.value.contains("登录") || error.value.contains("401")) onExpired()
        }
    }

    when {
        // Loading is checked first, so the spinner replaces any error or list while a load runs.
        loading.value -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = MjbPink)
        }
        // The error must be cleared before retrying. Otherwise, after a successful reload, this
        // branch would still hide the list.
        error.value.isNotBlank() -> Box(modifier.fillMaxSize().clickable { error.value = ""; retry.intValue++ }, contentAlignment = Alignment.Center) {
            Text(error.value, color = MjbMuted)
        }
        kind == CustomerRecordKind.Queue -> LazyColumn(
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (queueTickets.value.isEmpty()) item { EmptyLine("暂无取号记录") }
            // Ids must be unique; a repeated key makes LazyColumn throw.
            items(queueTickets.value, key = { it.id }) { item ->
                val scope = rememberCoroutineScope()
                // Only active tickets can be tapped to cancel. take(10) keeps at most the first 10
                // characters of createdAt.
                SalonRow(item.storeName, "${if (item.status == "active") "排队中" else item.status} · ${item.createdAt.take(10)}", modifier = Modifier.clickable(enabled = item.status == "active") {
                    scope.launch {
                        runCatching { AppGraph.api.cancelQueue(item.id, token, "用户在 App 内取消") }
                        // Reloads whether or not the cancel call succeeded, so the row shows the
                        // status from the next fetch.
                        retry.intValue++
                    }
                })
            }
        }
        else -> LazyColumn(
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (bookings.value.isEmpty()) item { EmptyLine("暂无预约记录") }
            items(bookings.value, key = { it.id }) { item ->
                val scope = rememberCoroutineScope()
                // Only pending or confirmed bookings can be tapped to cancel.
                SalonRow(item.storeName, "${item.serviceName} · ${item.status} · ${item.startAt.take(10)}", modifier = Modifier.clickable(enabled = item.status in listOf("pending", "confirmed")) {
                    scope.launch {
                        runCatching { AppGraph.api.cancelBooking(item.id, token, "用户在 App 内取消") }
                        retry.intValue++
                    }
                })
            }
        }
    }
}
