/*
 * Turns a per-item content-type function into a function of the index by applying it to the item
 * at that position in the captured list.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.NailJournalItem

private class JournalItemContentType(
    private val contentType: (NailJournalItem) -> Any?,
    private val items: List<NailJournalItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
