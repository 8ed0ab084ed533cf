/*
 * Singleton implementation of MallCatalogService, usable wherever the interface is expected.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.network.AppGraph

/**
 * The catalog screens' default service; every call forwards directly to AppGraph.api.
 */
internal object ProductionMallCatalogService : MallCatalogService {
    override suspend fun categories(): List<MallCategory> =
        AppGraph.api.mallCategories()

    /**
     * A null categoryId is passed through unchanged, so mallProducts decides what null selects.
     */
    override suspend fun products(categoryId: Int?): List<MallProduct> =
        AppGraph.api.mallProducts(categoryId)

    /**
     * Nothing is caught here, so any exception from the api call reaches the caller.
     */
    override suspend fun product(id: Int): MallProduct =
        AppGraph.api.mallProduct(id)
}
