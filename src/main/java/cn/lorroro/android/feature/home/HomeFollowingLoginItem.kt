package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Grid item that shows the following-lane login panel. It holds only the account callback.
 */
internal class HomeFollowingLoginItem(
    private val onOpenAccount: () -> Unit,
) : Function3<LazyStaggeredGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C635@29662L48:HomeScreen.kt#v6zt2w")
        // Skips when (changed and 17) is 16 and skipping is allowed. A changed value with bit 0
        // set, such as 17, always composes the panel.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -42113935,
                changed,
                -1,
                "cn.lorroro.android.feature.home.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:635)",
            )
        }
        HomeFollowingLoginPanel(
            onOpenAccount = onOpenAccount,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
