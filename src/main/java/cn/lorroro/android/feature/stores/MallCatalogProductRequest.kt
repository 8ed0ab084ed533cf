package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableIntState
import cn.lorroro.android.core.model.MallProduct

/**
 * Requests mall products for the currently selected category.
 *
 * @param service mall catalog service.
 * @param selectedCategoryDelegate selected category id; a non-positive id requests products without a category.
 * @return the mall products returned for the selected category.
 */
internal suspend fun requestMallProducts(
    service: MallCatalogService,
    selectedCategoryDelegate: MutableIntState,
): List<MallProduct> {
    val selectedCategory = selectedCategoryDelegate.intValue
    // Zero or negative ids become null. For example, 0 calls products(null) and 5 calls
    // products(5).
    return service.products(selectedCategory.takeIf { it > 0 })
}
