/*
 * Adapts a two-argument key function to the grid's index-only key lookup, pairing each index with
 * its post.
 */
package cn.lorroro.android.feature.home

import cn.lorroro.android.core.model.CommunityPost
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class HomeFeedItemKeyLambda(
    private val key: (Int, Any) -> Any,
    private val items: List<CommunityPost>,
) : Lambda<Any>(1), Function1<Int, Any> {
    /**
     * An out-of-range index throws from the list lookup.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
