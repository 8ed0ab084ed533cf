package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

// Dashboard summary: chooses between a blocking loading card, refresh and error labels,
// and the metric row (or placeholder cards when there are no metrics).
@Composable
private fun DashboardSummary(
    data: JsonElement?,
    loading: Boolean,
    error: String,
    onRetry: () -> Unit
) {
    val hasData = data != null
    // The blocking card stands in for the whole summary, so returning skips the refresh label, the
    // error and the metrics.
    if (storeOwnerDashboardShowBlockingLoadingForContract(loading, hasData)) {
        MjbCard(Modifier.fillMaxWidth().padding(top = 10.dp)) {
            Column(Modifier.padding(14.dp)) {
                Text("正在加载经营数据", style = MjbType.cardTitle, color = MjbMuted)
                Text("马上展示今日排队、预约和经营趋势", style = MjbType.caption, color = MjbMuted)
            }
        }
        return
    }

    val refreshingLabel = storeOwnerDashboardRefreshingLabelForContract(loading, hasData)
    if (refreshingLabel.isNotBlank()) {
        Text(
            "正在更新经营数据",
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                .testTag("store-owner-dashboard-refreshing"),
            style = MjbType.caption,
            color = MjbMuted
        )
    }
    val visibleError = storeOwnerDashboardVisibleErrorLabelForContract(error, hasData)
    if (visibleError.isNotBlank()) {
        Text(
            visibleError,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onRetry).padding(top = 8.dp)
                .testTag("store-owner-dashboard-refresh-error"),
            style = MjbType.caption,
            color = MjbBrandAction
        )
    } else if (error.isNotBlank() && !hasData) {
        MjbCard(Modifier.fillMaxWidth().padding(top = 10.dp)) {
            Text(
                error,
                color = MjbMuted,
                modifier = Modifier.padding(14.dp).clickable(onClick = onRetry)
            )
        }
        return
    }

    // Only the first three metrics are shown. A missing or non-array "metrics" gives an empty list
    // and falls back to the placeholder cards. A non-object data value or metric entry throws from
    // jsonObject.
    val metrics = (data?.jsonObject?.get("metrics") as? JsonArray)?.take(3).orEmpty()
    if (metrics.isNotEmpty()) {
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            metrics.forEach { metric ->
                val item = metric.jsonObject
                // Equal weights split the row evenly among however many metrics (one to three) are
                // present.
                MjbCard(Modifier.weight(1f)) {
                    Column(Modifier.padding(12.dp)) {
                        OwnerMetricValue(item.text("value"))
                        Text(item.text("label", "经营数据"), style = MjbType.caption, color = MjbMuted)
                    }
                }
            }
        }
    } else {
        // Placeholder cards shown when no metrics are available.
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            listOf("今日排队", "今日预约", "顾客").forEach { label ->
                MjbCard(Modifier.weight(1f)) {
                    Column(Modifier.padding(12.dp)) {
                        // A null value renders the empty-metric state for each fixed placeholder
                        // label.
                        OwnerMetricValue(null)
                        Text(label, style = MjbType.caption, color = MjbMuted)
                    }
                }
            }
        }
    }
}
