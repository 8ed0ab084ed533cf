/*
 * Binds one store to an open callback, giving a no-argument click action for it.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.StoreSummary

@Suppress("FunctionName")
private inline fun StoreOpenAction(store: StoreSummary, crossinline onOpenStore: (StoreSummary) -> Unit): () -> Unit {
    return { onOpenStore(store) }
}
