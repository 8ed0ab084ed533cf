/*
 * Turns a list index into a key by applying key to the category at that index.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallCategory

class CategoryItemsKeyAt(
    private val key: (MallCategory) -> Any,
    private val items: List<MallCategory>,
) {
    @JvmName("invoke")
    operator fun invoke(index: Int): Any = key(items[index])
}
