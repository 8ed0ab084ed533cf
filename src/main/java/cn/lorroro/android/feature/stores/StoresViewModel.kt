/*
 * Keeps the stores screen state in a StateFlow and fetches store pages for the current brand and
 * keyword from AppGraph.api. The chosen brand is saved in shared preferences and restored on
 * construction. Each load bumps a generation counter, so only the newest request writes its result
 * or error.
 */
package cn.lorroro.android.feature.stores

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.model.StoreBrand
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StoresViewModel(application: Application) : AndroidViewModel(application) {
    private val preferences = application.getSharedPreferences("stores", Context.MODE_PRIVATE)
    /**
     * Counts load calls; a response is applied only if its request number still equals this
     * counter.
     */
    private var generation = 0
    /**
     * A missing or unknown stored name makes valueOf throw, so runCatching falls back to All.
     */
    private val initialBrand =
        runCatching { StoreBrand.valueOf(preferences.getString("active_brand", StoreBrand.All.name) ?: "") }
            .getOrDefault(StoreBrand.All)
    private val _state = MutableStateFlow(
        StoresUiState(
            brand = initialBrand
        )
    )
    val state = _state.asStateFlow()

    fun load(keyword: String = _state.value.keyword) {
        val request = ++generation
        val brand = _state.value.brand
        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, error = "", keyword = keyword)
            // Results of a request superseded by a newer load are dropped.
            runCatching { AppGraph.api.stores(brand, keyword) }.onSuccess { page ->
                if (request == generation) _state.value = _state.value.copy(loading = false, stores = page.items, total = page.total)
            }.onFailure {
                if (request == generation) _state.value = _state.value.copy(loading = false, error = "门店加载失败，点这里重试")
            }
        }
    }

    fun selectBrand(brand: StoreBrand) {
        if (_state.value.brand == brand) return
        preferences.edit().putString("active_brand", brand.name).apply()
        // The brand is updated before load, which reads it from state, so the fetch uses the new
        // brand.
        _state.value = _state.value.copy(brand = brand, stores = emptyList(), total = 0)
        load()
    }
}
