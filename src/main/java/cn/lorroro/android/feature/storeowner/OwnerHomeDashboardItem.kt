/*
 * Lays out the owner home's dashboard section in a padded column: a bold title, then the summary
 * driven by the loading flag and error text, then quick launches whose voucher entry appears only
 * when the external voucher capabilities enable the main entry.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.serialization.json.JsonElement

/**
 * The home's dashboard: the summary with its retry, then the quick launches, whose counts come
 * from the same dashboard JSON.
 */
@Composable
internal fun OwnerHomeDashboard(
    dashboard: JsonElement?,
    dashboardLoading: Boolean,
    error: String,
    onRetry: () -> Unit,
    externalVoucherCapabilities: OwnerExternalVoucherCapabilities,
    onOpenModule: (OwnerModule) -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("工作台", fontSize = 19.sp, fontWeight = FontWeight.Bold)
        DashboardSummary(
            data = dashboard,
            loading = dashboardLoading,
            error = error,
            onRetry = onRetry,
        )
        // When dashboard is null both counts fall back to 0; otherwise each count is looked up by
        // ownerDashboardCount with three candidate key names.
        OwnerQuickLaunches(
            queueCount = dashboard?.let { ownerDashboardCount(it, "queue", "queueing", "queueTickets") } ?: 0,
            bookingCount = dashboard?.let { ownerDashboardCount(it, "booking", "appointment", "bookings") } ?: 0,
            showVouchers = externalVoucherCapabilities.mainEntry,
            onClick = onOpenModule,
        )
    }
}
