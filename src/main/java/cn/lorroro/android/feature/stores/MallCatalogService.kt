/*
 * Suspending catalog lookups: all categories, products filtered by an optional category id, and
 * one product by id.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct

interface MallCatalogService {
    suspend fun categories(): List<MallCategory>
    suspend fun products(categoryId: Int?): List<MallProduct>
    suspend fun product(id: Int): MallProduct
}
