package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Grid item for the loading placeholder of one community lane. It passes feed through unchanged.
 */
internal class HomeCommunityLaneLoadingItem(
    private val feed: String,
) : Function3<LazyStaggeredGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C665@30989L42:HomeScreen.kt#v6zt2w")
        // Same skip rule as the other items: (changed and 17) must equal 16 and the composer must
        // allow skipping.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1303640272,
                changed,
                -1,
                "cn.lorroro.android.feature.home.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:665)",
            )
        }
        HomeCommunityLaneLoadingState(
            feed = feed,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
