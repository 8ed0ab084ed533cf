package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads mall categories and products concurrently.
 *
 * @param service mall catalog service.
 * @param categoriesDelegate category cache delegate.
 * @param selectedCategoryDelegate selected category delegate.
 * @return categories paired with products.
 */
internal suspend fun CoroutineScope.loadMallCatalog(
    service: MallCatalogService,
    categoriesDelegate: MutableState<List<MallCategory>>,
    selectedCategoryDelegate: MutableIntState,
): Pair<List<MallCategory>, List<MallProduct>> {
    // Both requests start before either await, so the total wait is about the slower one. If
    // either child fails, the enclosing scope is cancelled along with the other request.
    val categoriesDeferred = async { requestMallCategories(service, categoriesDelegate) }
    val productsDeferred = async { requestMallProducts(service, selectedCategoryDelegate) }
    val categories = categoriesDeferred.await()
    val products = productsDeferred.await()
    return categories to products
}
