/*
 * Immutable screen state that StoresViewModel replaces by copy; the defaults mean loading has
 * begun, with brand All and no stores.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.StoreBrand
import cn.lorroro.android.core.model.StoreSummary

data class StoresUiState(
    val brand: StoreBrand = StoreBrand.All,
    val stores: List<StoreSummary> = emptyList(),
    val total: Int = 0,
    val loading: Boolean = true,
    val error: String = "",
    val keyword: String = ""
)
