/*
 * Turns a per-item content-type function into a function of the index by looking up the item at
 * that position in the captured list.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.AccountLibraryItem

private class LibraryItemContentType(
    private val contentType: (AccountLibraryItem) -> Any?,
    private val items: List<AccountLibraryItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
