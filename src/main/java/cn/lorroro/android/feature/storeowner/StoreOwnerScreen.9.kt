package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.feature.stores.StoreFlowScaffold
import kotlinx.serialization.json.JsonElement

@Composable
private fun OwnerModuleScreen(module: OwnerModule, store: StoreSummary?, token: String, onBack: () -> Unit) {
    // External vouchers use their own screen, so none of the state or loading below applies to
    // that module.
    if (module == OwnerModule.ExternalVouchers) { OwnerExternalVoucherScreen(store, token, onBack); return }
    var data by remember { mutableStateOf<JsonElement?>(null) }
    var loading by remember { mutableStateOf(true) }
    // An empty string means no error. An error fills the screen only while there is no data, so a
    // failed reload keeps the old list.
    var error by remember { mutableStateOf("") }
    // Incrementing this re-keys the effect below, which is how a tap to retry reloads.
    var retry by remember { mutableIntStateOf(0) }
    var activeToken by remember { mutableStateOf(token) }
    // Setting activeToken first makes any result still arriving for an earlier token fail the
    // check below.
    LaunchedEffect(module, store?.id, token, retry) {
        activeToken = token
        // With no store nothing loads, and the scaffold shows the store prompt instead.
        val target = store ?: return@LaunchedEffect
        loading = true
        // Results that arrive for a token that is no longer active are ignored.
        runCatching { AppGraph.api.ownerData(module.path, target.id, token) }
            .onSuccess { if (activeToken == token) { data = it; error = ""; loading = false } }
            .onFailure { if (activeToken == token) { if (storeOwnerSessionShouldClearForContract(it)) data = null; error = storeOwnerConsumerMessage(it); loading = false } }
    }
    StoreFlowScaffold(module.title, onBack) { padding ->
        if (store == null) Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { Text("请先选择门店", color = MjbMuted) }
        else if (storeOwnerModuleShowBlockingLoadingForContract(loading, data != null)) { Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = MjbBrandAccent) } }
        else if (error.isNotBlank() && data == null) { Box(Modifier.fillMaxSize().padding(padding).clickable { retry++ }, contentAlignment = Alignment.Center) { Text(error, color = MjbMuted) } }
        else OwnerDataList(module, data, store.id, token, loading, error, Modifier.padding(padding)) { retry++ }
    }
}
