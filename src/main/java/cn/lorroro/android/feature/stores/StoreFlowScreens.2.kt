package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.StoreDetailPayload
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

@Composable
fun StoreDetailScreen(store: StoreSummary, onBack: () -> Unit, onQueue: () -> Unit, onBooking: () -> Unit) {
    val context = LocalContext.current
    // Read once per context; the token is not re-read on recomposition.
    val token = remember(context) { SessionStore(context).customerToken }
    var payload by remember { mutableStateOf<StoreDetailPayload?>(null) }
    var loadError by remember { mutableStateOf("") }
    // Keyed on the store id, so the request reruns only when a different store is opened, not on
    // recomposition.
    LaunchedEffect(store.id) {
        runCatching { AppGraph.api.storeDetail(store, token) }
            .onSuccess { payload = it }
            .onFailure { loadError = it.message.orEmpty() }
    }
    StoreFlowScaffold(store.name, onBack) { padding ->
        // Shows the summary until the detail request has returned its own store data.
        val shown = payload?.store ?: store
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(bottom = 28.dp)) {
            item { StoreHeader(shown) }
            item { StoreActions(shown, context) }
            item { StoreBooking(shown, onQueue, onBooking) }
            // Added whenever payload is null, so it also appears while the request is still
            // pending, with an empty message until a failure sets one.
            if (payload == null) item { StoreDetailError(loadError) }
            // The gallery title is added only together with a non-empty gallery.
            if (payload?.gallery.orEmpty().isNotEmpty()) {
                item { StoreGalleryTitle() }
                item { StoreGallery(payload) }
            }
            item { StoreContact(payload) }
            items(payload?.reviews.orEmpty()) { review -> StoreReview(review) }
        }
    }
}

@Composable
fun MallScreen(onBack: () -> Unit, onProduct: (MallProduct) -> Unit) {
    MallCatalogScreen(onBack, onProduct)
}

internal fun mallCatalogConsumerMessageForContract(): String = "用品信息暂时没有加载出来，点这里重试"

internal fun mallCatalogEmptyMessageForContract(categorySelected: Boolean): String =
    if (categorySelected) "这个分类暂时没有用品" else "暂时没有可浏览的用品"

/**
 * Blank name or badge is dropped; price and sales always survive because their prefixes are never
 * blank. A blank badge gives "name，¥price，已售 sales".
 */
internal fun mallProductDescriptionForContract(product: MallProduct): String =
    listOf(product.name, product.badge, "¥" + product.price.asPrice(), "已售 " + product.sales)
        .filter(String::isNotBlank)
        .joinToString("，")
