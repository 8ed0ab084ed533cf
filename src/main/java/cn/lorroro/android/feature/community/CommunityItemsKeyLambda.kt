/*
 * Adapts a two-argument key function over a list to the grid's index-only key lookup by passing
 * each index with its item.
 */
package cn.lorroro.android.feature.community

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class CommunityItemsKeyLambda(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}
