/*
 * Turns a per-item span function into an index-based one: the index selects the module, and span
 * runs with the given grid scope as its receiver.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class OwnerModuleGridItemSpan(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<OwnerModule>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
