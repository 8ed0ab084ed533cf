package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.network.AppGraph

// Loads a shared recruitment item by id; shows its detail once loaded, otherwise a loading/error page with retry.
@Composable
fun RecruitmentDeepLinkDetailScreen(
    itemId: Int,
    kind: String,
    token: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onItemClick: (RecruitmentItem) -> Unit = {},
) {
    // Keyed on itemId so a new id starts from empty, loading state.
    var item by remember(itemId) { mutableStateOf<RecruitmentItem?>(null) }
    var loading by remember(itemId) { mutableStateOf(true) }
    var error by remember(itemId) { mutableStateOf("") }
    var retryCount by remember(itemId) { mutableStateOf(0) }
    // Bumping retryCount restarts this effect and reloads the same id.
    LaunchedEffect(itemId, retryCount) {
        loading = true
        error = ""
        runCatching { AppGraph.api.recruitmentDetail(itemId) }
            .onSuccess {
                item = it
                loading = false
            }
            .onFailure {
                loading = false
                error = "\u5206\u4eab\u7684\u6c42\u804c\u4fe1\u606f\u6682\u65f6\u6253\u4e0d\u5f00\uff0c\u70b9\u8fd9\u91cc\u91cd\u8bd5"
            }
    }
    // Copied to a local because a delegated state property can't be smart-cast to non-null.
    val resolvedItem = item
    if (resolvedItem != null) {
        RecruitmentDetailScreen(
            resolvedItem,
            resolvedItem.kind.takeIf { it == "job" || it == "resume" } ?: kind,
            token,
            onItemClick,
            onBack,
            onLogin,
        )
        // Return early so the loading/error list is never composed alongside the detail.
        return
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbPage)
            .testTag("recruitment-detail-deeplink-route"),
    ) {
        // This is the list scope's item builder, not the loaded item state of the same name.
        item {
            RecruitmentDeepLinkEmpty(
                kind = kind,
                loading = loading,
                error = error,
                retry = { retryCount += 1 },
                onBack = onBack,
            )
        }
    }
}
