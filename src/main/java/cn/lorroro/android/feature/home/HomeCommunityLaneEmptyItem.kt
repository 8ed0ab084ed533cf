package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.lorroro.android.core.network.SessionStore

/**
 * Empty-state grid item for a community lane. Every feed gets a retry action. Only the "following"
 * feed also gets the tab shortcut.
 */
internal class HomeCommunityLaneEmptyItem(
    private val feed: String,
    private val onSelectTopTab: (Int) -> Unit,
    private val laneError: String,
    private val model: HomeViewModel,
    private val session: SessionStore,
) : Function3<LazyStaggeredGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C676@31473L225,668@31146L571:HomeScreen.kt#v6zt2w")
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                541605255,
                changed,
                -1,
                "cn.lorroro.android.feature.home.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:668)",
            )
        }
        // This group wraps the conditional branch. The remember slot that exists only for
        // "following" then stays inside it, and the slots for the retry callback below keep their
        // position when feed changes.
        composer.startReplaceGroup(791612543)
        sourceInformation(composer, "672@31340L21")
        // Only the following lane offers a shortcut to another top tab
        val followingAction: (() -> Unit)?
        if (feed == "following") {
            composer.startReplaceGroup(5004770)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val tabChanged = composer.changed(onSelectTopTab)
            val select = onSelectTopTab
            var rememberedTab = composer.rememberedValue()
            if (tabChanged || rememberedTab == Composer.Companion.Empty) {
                // Selects top tab 1. The lambda is reused until onSelectTopTab itself changes.
                rememberedTab = { select(1) }
                composer.updateRememberedValue(rememberedTab)
            }
            followingAction = rememberedTab as () -> Unit
            composer.endReplaceGroup()
        } else {
            followingAction = null
        }
        composer.endReplaceGroup()
        val feed = feed
        val laneError = laneError
        composer.startReplaceGroup(-1746271574)
        sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
        // Rebuilt when model, feed or session changes, so a retry never reloads the feed the item
        // showed before.
        val retry = composer.changedInstance(model) or
            composer.changed(feed) or
            composer.changedInstance(session)
        val model = model
        val retryFeed = feed
        val session = session
        var rememberedValue = composer.rememberedValue()
        if (retry || rememberedValue == Composer.Companion.Empty) {
            // The token is read at tap time. The true argument is passed on every retry.
            rememberedValue = {
                model.loadCommunityLane(retryFeed, session.customerToken, true)
            }
            composer.updateRememberedValue(rememberedValue)
        }
        val onRetryCommunityLane = rememberedValue as () -> Unit
        composer.endReplaceGroup()
        HomeCommunityLaneEmptyState(
            feed = feed,
            laneError = laneError,
            onRetryCommunityLane = onRetryCommunityLane,
            onFollowingAction = followingAction,
            composer = composer,
            changed = 0,
            followingChanged = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
