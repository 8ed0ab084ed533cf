package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.lorroro.android.core.network.SessionStore

/**
 * Footer under a lane's posts that shows laneError with a retry action. It is always drawn with
 * loading and canLoadMore set to false.
 */
internal class HomeCommunityLanePaginationItem(
    private val laneError: String,
    private val model: HomeViewModel,
    private val feed: String,
    private val session: SessionStore,
) : Function3<LazyStaggeredGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C692@32079L249,688@31873L478:HomeScreen.kt#v6zt2w")
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                429450924,
                changed,
                -1,
                "cn.lorroro.android.feature.home.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:688)",
            )
        }
        val laneError = laneError
        composer.startReplaceGroup(-1746271574)
        sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
        // A change to model, feed or session rebuilds the retry callback, so it targets the
        // current lane.
        val retry = composer.changedInstance(model) or
            composer.changed(feed) or
            composer.changedInstance(session)
        val model = model
        val feed = feed
        val session = session
        var rememberedValue = composer.rememberedValue()
        if (retry || rememberedValue == Composer.Companion.Empty) {
            rememberedValue = {
                model.loadCommunityLane(feed, session.customerToken, true)
            }
            composer.updateRememberedValue(rememberedValue)
        }
        val onRetryPagination = rememberedValue as () -> Unit
        composer.endReplaceGroup()
        // 0x186 sets 0b11 at bits 1–2 and at bits 7–8. This marks the constant loading and
        // canLoadMore arguments as static. laneError and the retry callback are left for the
        // callee to compare.
        HomeCommunityLanePaginationStatusState(
            loading = false,
            laneError = laneError,
            canLoadMore = false,
            onRetryPagination = onRetryPagination,
            composer = composer,
            changed = 0x186,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
