/*
 * Adapts a two-argument span function over a list to the grid's index-only span lookup.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class CommunityItemsSpanLambda(
    private val span: Function2<Int, Any?, Any?>,
    private val items: List<Any?>
) : Lambda<StaggeredGridItemSpan>(1), Function1<Int, StaggeredGridItemSpan> {
    override operator fun invoke(index: Int): StaggeredGridItemSpan {
        // The span function must return a StaggeredGridItemSpan for every item; any other result
        // makes this cast throw.
        return span.invoke(index, items[index]) as StaggeredGridItemSpan
    }
}
