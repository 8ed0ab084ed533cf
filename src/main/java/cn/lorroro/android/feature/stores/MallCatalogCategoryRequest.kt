package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.MallCategory

/**
 * Requests mall categories only when none have been loaded yet.
 *
 * @param service mall catalog service.
 * @param categoriesDelegate already loaded categories; reused when not empty.
 * @return the cached or newly fetched mall categories.
 */
internal suspend fun requestMallCategories(
    service: MallCatalogService,
    categoriesDelegate: MutableState<List<MallCategory>>,
): List<MallCategory> {
    val currentCategories = categoriesDelegate.value
    // An empty list counts as not loaded, so an empty catalog is fetched again on every call. The
    // fetched list is not written back here.
    if (currentCategories.isNotEmpty()) {
        return currentCategories
    }
    return service.categories()
}
