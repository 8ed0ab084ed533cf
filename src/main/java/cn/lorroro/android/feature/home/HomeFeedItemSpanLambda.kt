/*
 * Adapts a two-argument span function to the grid's index-only span lookup, pairing each index
 * with its post.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import cn.lorroro.android.core.model.CommunityPost
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class HomeFeedItemSpanLambda(
    private val span: (Int, Any?) -> Any,
    private val items: List<CommunityPost>,
) : Lambda<StaggeredGridItemSpan>(1), Function1<Int, StaggeredGridItemSpan> {
    /**
     * The result is cast, so span must return a StaggeredGridItemSpan or the call throws
     * ClassCastException.
     */
    override fun invoke(index: Int): StaggeredGridItemSpan = span(index, items[index]) as StaggeredGridItemSpan
}
