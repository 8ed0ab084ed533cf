/*
 * Turns a per-store content-type function into an index lookup by first fetching the store at that
 * position.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.StoreSummary

internal class StorePickerContentType(
    private val contentType: (item: StoreSummary) -> Any?,
    private val items: List<StoreSummary>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
