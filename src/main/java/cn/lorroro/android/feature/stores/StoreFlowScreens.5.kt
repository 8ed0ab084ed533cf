package cn.lorroro.android.feature.stores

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
import androidx.compose.ui.platform.testTag
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.MallProduct

// Loads the full product for the given seed and shows a loading, error or product state.
// Tapping the error state bumps the retry key, which restarts the load.
@Composable
fun MallProductDetailScreen(
    seed: MallProduct,
    onBack: () -> Unit,
    service: MallCatalogService = ProductionMallCatalogService,
) {
    // Every piece of state is keyed on seed.id, so opening a different product starts fresh
    // instead of showing the previous product, error or retry count.
    var loadedProduct by remember(seed.id) { mutableStateOf<MallProduct?>(null) }
    var isLoading by remember(seed.id) { mutableStateOf(true) }
    var loadError by remember(seed.id) { mutableStateOf("") }
    var retryCount by remember(seed.id) { mutableIntStateOf(0) }
    // retryCount is a key, so each error tap cancels and relaunches this effect.
    LaunchedEffect(seed.id, retryCount) {
        isLoading = true
        // Clearing the error here means a retry that succeeds falls through to the product branch
        // instead of still showing the old error.
        loadError = ""
        runCatching {
            service.product(seed.id)
        }.onSuccess {
            loadedProduct = it
        }.onFailure {
            // The shown message does not depend on which exception was thrown.
            loadError = mallCatalogConsumerMessageForContract()
        }
        isLoading = false
    }
    StoreFlowScaffold(seed.name, onBack) { contentPadding ->
        when {
            isLoading -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .testTag("mall-product-detail-loading"),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = MjbPink)
                }
            }
            // Branch order matters: loading wins over error, and error wins over a product kept
            // from an earlier success.
            loadError.isNotBlank() -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .testTag("mall-product-detail-error")
                        .clickable { retryCount += 1 },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(loadError, color = MjbPink)
                }
            }
            loadedProduct != null -> {
                // Delegated state cannot be smart-cast, so the null check is repeated here.
                MallProductDetailBody(requireNotNull(loadedProduct), contentPadding)
            }
        }
    }
}
