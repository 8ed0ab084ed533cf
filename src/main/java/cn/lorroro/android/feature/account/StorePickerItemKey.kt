/*
 * Maps a list index to a key by applying the key function to the store at that index.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.StoreSummary

internal class StorePickerItemKey(
    private val key: (item: StoreSummary) -> Any,
    private val items: List<StoreSummary>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
