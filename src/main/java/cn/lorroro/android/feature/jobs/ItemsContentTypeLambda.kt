/*
 * Adapts a per-item contentType function to index lookup: the index picks the item, and its
 * contentType result is returned.
 */
package cn.lorroro.android.feature.jobs

import cn.lorroro.android.core.model.RecruitmentItem

// items() 的 contentType 下标适配：按下标取出条目后交给 contentType。
internal class ItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<RecruitmentItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
