/*
 * Adds one StoreCard row per store to a lazy list; tapping a card passes that store to
 * onOpenStore.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import cn.lorroro.android.core.model.StoreSummary

internal fun LazyListScope.storeItems(items: List<StoreSummary>, onOpenStore: (StoreSummary) -> Unit) {
    items(items) { store ->
        StoreCard(store) { onOpenStore(store) }
    }
}
