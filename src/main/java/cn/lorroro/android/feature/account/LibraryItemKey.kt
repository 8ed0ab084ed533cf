/*
 * Turns a per-item key function into a function of the index, applied to the item at that position
 * in the list.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.AccountLibraryItem

private class LibraryItemKey(
    private val key: (AccountLibraryItem) -> Any,
    private val items: List<AccountLibraryItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
