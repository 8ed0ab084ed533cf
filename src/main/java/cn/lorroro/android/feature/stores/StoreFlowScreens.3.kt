package cn.lorroro.android.feature.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Mall catalog screen: loads categories and products and shows loading, error, empty and list states.
@Composable
fun MallCatalogScreen(
    onBack: () -> Unit,
    onProduct: (MallProduct) -> Unit,
    service: MallCatalogService = ProductionMallCatalogService,
) {
    var categories by remember { mutableStateOf(emptyList<MallCategory>()) }
    var products by remember { mutableStateOf(emptyList<MallProduct>()) }
    // Zero stands for "all categories"; only a positive id is sent to the service as a filter, so
    // zero is sent as null.
    var selectedCategory by remember { mutableIntStateOf(0) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf("") }
    // Exists only as an effect key, so bumping it reruns the load without changing the category.
    var reloadKey by remember { mutableIntStateOf(0) }

    // Reloads whenever the selected category changes or the user retries after an error.
    LaunchedEffect(selectedCategory, reloadKey) {
        loading = true
        error = ""
        // Clearing first means a failed load leaves no stale products from the previous category.
        products = emptyList()
        runCatching {
            coroutineScope {
                // Categories are fetched once and reused on later reloads; an empty list triggers
                // another fetch each time.
                val loadedCategories = async { categories.ifEmpty { service.loadMallCategories(null) } }
                val loadedProducts = async { service.loadMallProducts(selectedCategory.takeIf { it > 0 }) }
                // Inside coroutineScope, a failure in either request cancels the other, so neither
                // state is updated and both fall through to the error branch.
                loadedCategories.await() to loadedProducts.await()
            }
        }.onSuccess { (loadedCategories, loadedProducts) ->
            categories = loadedCategories
            products = loadedProducts
        }.onFailure {
            // The error text comes from a fixed consumer message, never from the exception.
            error = mallCatalogConsumerMessageForContract()
        }
        // Runs after success or failure, so the spinner always clears once a load completes.
        loading = false
    }

    StoreFlowScaffold("\u7528\u54c1\u5546\u57ce", onBack) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .testTag("mall-catalog-route"),
            verticalArrangement = Arrangement.Top,
        ) {
            LazyRow(
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item {
                    MallCatalogAllChip(
                        selected = selectedCategory == 0,
                        onClick = { selectedCategory = 0 },
                    )
                }
                items(categories) { category ->
                    MallCategoryChip(
                        category = category,
                        selected = selectedCategory == category.id,
                        onClick = { selectedCategory = category.id },
                    )
                }
            }
            when {
                // Branch order matters: loading hides error and empty states, and a non-blank
                // error hides the empty state.
                loading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag("mall-catalog-loading"),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = MjbPink)
                    }
                }
                error.isNotBlank() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag("mall-catalog-error")
                            .clickable {
                                // Retrying keeps the current category and only changes the reload
                                // key.
                                reloadKey += 1
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = error,
                            color = MjbPink,
                        )
                    }
                }
                products.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag("mall-catalog-empty"),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = mallCatalogEmptyMessageForContract(selectedCategory > 0),
                            color = MjbMuted,
                        )
                    }
                }
                else -> {
                    LazyColumn(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Product ids are row keys, so they must be unique within the list.
                        items(products, key = { it.id }) { product ->
                            MallProductRow(product, onProduct)
                        }
                        item {
                            MallCatalogListFooter()
                        }
                    }
                }
            }
        }
    }
}
