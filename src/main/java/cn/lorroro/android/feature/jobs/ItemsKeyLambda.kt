/*
 * Maps an index to the key of the item at that position, using the given key function.
 */
package cn.lorroro.android.feature.jobs

import cn.lorroro.android.core.model.RecruitmentItem

// items() 的 key 下标适配：按下标取出条目后交给 key。
internal class ItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<RecruitmentItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
