package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.serialization.json.JsonElement

/**
 * Holds the state objects rather than their values, so reads happen inside invoke and this item
 * recomposes when any of them changes.
 */
private class OwnerHomeDashboardItem(
    private val dashboardDelegate: MutableState<JsonElement?>,
    private val dashboardLoadingDelegate: MutableState<Boolean>,
    private val dashboardErrorDelegate: MutableState<String?>,
    private val dashboardRefreshDelegate: MutableIntState,
    private val externalVoucherCapabilitiesDelegate: MutableState<OwnerExternalVoucherCapabilities>,
    private val selectedModuleDelegate: MutableState<OwnerModule>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("工作台", fontSize = 19.sp, fontWeight = FontWeight.Bold)
            DashboardSummary(
                dashboard = dashboardDelegate.value,
                loading = dashboardLoadingDelegate.value,
                error = dashboardErrorDelegate.value,
                // Bumps the refresh counter by one
                onRefresh = { dashboardRefreshDelegate.intValue = dashboardRefreshDelegate.intValue + 1 }
            )
            // Both counts come from the same dashboard JSON the summary shows, so they change
            // together after a refresh.
            OwnerQuickLaunches(
                queueCount = ownerDashboardCount(dashboardDelegate.value, "queue", "queueing", "queueTickets"),
                bookingCount = ownerDashboardCount(dashboardDelegate.value, "booking", "appointment", "bookings"),
                showVoucherVerification = externalVoucherCapabilitiesDelegate.value.mainEntry,
                onOpen = { selectedModuleDelegate.value = it }
            )
        }
    }
}
