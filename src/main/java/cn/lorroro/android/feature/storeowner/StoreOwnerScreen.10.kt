package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.feature.stores.FlowEmpty
import cn.lorroro.android.feature.stores.FlowSectionCard
import cn.lorroro.android.feature.stores.StoreFlowScaffold
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

@Composable
private fun OwnerExternalVoucherScreen(summary: StoreSummary?, token: String, onBack: () -> Unit) {
    var capabilities by remember { mutableStateOf(OwnerExternalVoucherCapabilities()) }
    var records by remember { mutableStateOf<List<JsonElement>>(emptyList()) }
    var realCode by remember { mutableStateOf("") }
    var preparedCode by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(true) }
    var operating by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf("") }
    var reloadKey by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()

    // Reruns whenever the store, the token or reloadKey changes, so bumping reloadKey after a
    // verification refetches both capabilities and records.
    LaunchedEffect(summary?.id, token, reloadKey) {
        // With no store id this returns before clearing loading, which stays true; the
        // null-summary branch is checked first, so the spinner never shows in that case.
        val currentStoreId = summary?.id ?: return@LaunchedEffect
        loading = true
        message = ""
        // Resets to the default capabilities before each fetch so the previous store's permissions
        // do not apply while this one loads.
        capabilities = OwnerExternalVoucherCapabilities()
        runCatching { AppGraph.api.ownerData("store-ops/external-voucher-configs", currentStoreId, token) }
            .onSuccess { payload ->
                capabilities = ownerExternalVoucherCapabilitiesForContract(payload)
                // Records are only loaded when the entry is open and querying is allowed.
                if (capabilities.mainEntry && capabilities.canQuery) {
                    // A failure here sets the message but leaves the configs already applied, so
                    // the entry still opens without records.
                    runCatching { AppGraph.api.ownerData("store-ops/external-vouchers", currentStoreId, token) }
                        .onSuccess { records = itemsForDisplay(it) }
                        .onFailure { error -> message = storeOwnerConsumerMessage(error) }
                }
            }
            .onFailure { error -> message = storeOwnerConsumerMessage(error) }
        // Reached after success or failure of either call, so loading always ends once a store id
        // exists.
        loading = false
    }

    StoreFlowScaffold("团购核销", onBack) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Branch order matters: the null-summary check must come before loading (see the
            // effect's early return).
            if (summary == null) {
                item { FlowEmpty("暂无门店数据", "门店经营权限加载后可处理团购核销。") }
            } else if (loading) {
                item { Text("加载中...", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            } else if (!capabilities.mainEntry) {
                item { FlowEmpty("暂无核销权限", "团购核销入口未开放给当前角色。") }
            } else {
                item {
                    FlowSectionCard(
                        "团购核销",
                        listOf(
                            "优先输入真实团购码或扫码；发放码只用于后端校验，不在前端展示。",
                            "核销权限：${if (capabilities.canVerify) "已开放" else "未开放"}",
                        ),
                    )
                }
                item {
                    FlowSectionCard(
                        "核销输入",
                        listOf(
                            "真实码：${realCode.ifBlank { "未输入" }}",
                            "发放码：${if (preparedCode.isBlank()) "未生成" else "已生成"}",
                        ),
                    ) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Simulated scan: "E" plus the last 8 digits of the current epoch
                            // millis, e.g. 1234567890123 gives "E67890123".
                            OutlinedButton(onClick = { realCode = "E" + System.currentTimeMillis().toString().takeLast(8) }) { Text("模拟扫码") }
                            OutlinedButton(onClick = {
                                realCode = ""; preparedCode = ""; message = "已清空"
                            }) { Text("清空") }
                        }
                    }
                }
                if (capabilities.canPrepare) {
                    item {
                        FlowSectionCard("生成发放码") {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // Disabled while any operation runs, so prepare and verify never
                                // overlap; a blank real code cannot be sent.
                                Button(enabled = !operating && capabilities.canPrepare && realCode.isNotBlank(), onClick = {
                                    scope.launch {
                                        operating = true; message = ""
                                        runCatching {
                                            AppGraph.api.operateOwner(
                                                "store-ops/external-vouchers",
                                                summary.id,
                                                token,
                                                mapOf("action" to "prepare_issue", "storeId" to summary.id, "pickupCode" to realCode.trim()),
                                            )
                                        }
                                            .onSuccess { preparedCode = it.stringAt("issuedPickupCode").ifBlank { it.stringAt("preparedCode") } }
                                            .onFailure { message = storeOwnerConsumerMessage(it) }
                                        // Cleared after both success and failure so the buttons
                                        // re-enable.
                                        operating = false
                                    }
                                }) { Text("生成发放码") }
                            }
                        }
                    }
                }
                // The verify step only appears once a prepared code exists, so verification always
                // follows a prepare.
                if (capabilities.canVerify && preparedCode.isNotBlank()) {
                    item {
                        FlowSectionCard("执行核销") {
                            Button(
                                enabled = preparedCode.isNotBlank() && !operating,
                                onClick = {
                                    scope.launch {
                                        operating = true; message = ""
                                        runCatching {
                                            AppGraph.api.verifyOwnerExternalVoucher(token, summary.id, preparedCode.trim())
                                        }
                                            .onSuccess {
                                                // Clearing preparedCode hides this card; records are
                                                // refetched only when querying is allowed.
                                                preparedCode = ""; realCode = ""; message = "核销完成"
                                                if (capabilities.canQuery) reloadKey += 1
                                            }
                                            .onFailure { message = storeOwnerConsumerMessage(it) }
                                        operating = false
                                    }
                                },
                            ) { Text("执行核销") }
                        }
                    }
                }
                if (message.isNotBlank()) {
                    item {
                        FlowSectionCard("当前提示", listOf(message)) {
                            // Dismissing the hint also drops the prepared code, which hides the
                            // verify card, while the real code is kept.
                            OutlinedButton(onClick = { message = ""; preparedCode = "" }) { Text("清空") }
                        }
                    }
                }
                if (capabilities.canQuery) {
                    item { Text("核销记录", style = MaterialTheme.typography.titleLarge) }
                    // items(records) renders nothing for an empty list, so this placeholder is the
                    // only visible row then.
                    if (records.isEmpty()) {
                        item { FlowEmpty("暂无记录", "核销或异常处理记录会显示在这里。") }
                    }
                    items(records) { record ->
                        FlowSectionCard(
                            record.stringAt("voucherTitle").ifBlank { "核销记录" },
                            listOf(
                                "凭证码：${record.stringAt("pickupCodeMasked", default = "暂无记录")}",
                                "发放码：${record.stringAt("issuedPickupCodeMasked", default = "暂无记录")}",
                                record.statusText("status"),
                            ),
                        )
                    }
                }
            }
        }
    }
}
