package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one post card in the staggered feed. It also launches a per-post effect keyed by the
 * post id and the feed cursor.
 */
class HomeFeedItemContent(
    private val items: List<CommunityPost>,
    private val nextCursor: String,
    private val posts: List<CommunityPost>,
    private val model: HomeViewModel,
    private val feed: String,
    private val session: SessionStore,
    private val onOpenPost: (CommunityPost) -> Unit,
    private val onLoginPostAction: (CommunityPost, String) -> Unit,
    private val stateDelegate: State<HomeUiState>,
) : Lambda<Unit>(4), Function4<LazyStaggeredGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemsIndexed: LazyStaggeredGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C444@20528L32:LazyStaggeredGridDsl.kt#fzvcnm")
        @Suppress("NAME_SHADOWING")
        val changed = changed or
            when {
                changed and 0x6 == 0 -> if (composer.changed(itemsIndexed)) 0x4 else 0x2
                else -> 0
            } or
            when {
                changed and 0x30 == 0 -> if (composer.changed(index)) 0x20 else 0x10
                else -> 0
            }
        // The body runs unless (changed and 0x93) equals 146 (0x92). For example, changed = 0x92
        // lets the card skip if skipping is allowed.
        if (!composer.shouldExecute((changed and 0x93) != 146, changed and 0x1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                284833944,
                changed,
                -1,
                "androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed.<anonymous> (LazyStaggeredGridDsl.kt:444)",
            )
        }
        // The card takes its post from items, while HomePostEffect receives posts with the same
        // index.
        val post = items[index]
        composer.startReplaceGroup(175933040)
        sourceInformation(composer, "C*703@32515L130,703@32479L166,706@32672L690,706@32662L700:HomeScreen.kt#v6zt2w")
        val postId = post.id
        val feedCursorKey = nextCursor
        composer.startReplaceGroup(-1224400529)
        sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
        // index counts as changed if its bits already say different (0x20), or if they are
        // uncertain and the composer reports a new value.
        val indexChanged = (changed and 0x70 xor 0x30 > 32 && composer.changed(index)) || changed and 0x30 == 32
        val retry = indexChanged or
            composer.changedInstance(posts) or
            composer.changedInstance(model) or
            composer.changed(feed) or
            composer.changedInstance(session)
        val posts = posts
        val model = model
        val feed = feed
        val session = session
        var rememberedValue = composer.rememberedValue()
        if (retry || rememberedValue == Composer.Companion.Empty) {
            // A new index, posts list, model, feed or session replaces the stored effect.
            rememberedValue = HomePostEffect(index, posts, model, feed, session)
            composer.updateRememberedValue(rememberedValue)
        }
        val postEffect = rememberedValue as Function2<CoroutineScope, Continuation<Unit>, Any?>
        composer.endReplaceGroup()
        // The effect restarts when the post id, nextCursor or the effect instance changes. A new
        // cursor therefore re-runs it for every visible post.
        LaunchedEffect(postId, feedCursorKey, postEffect, composer, 0)
        MjbCard(
            null,
            null,
            null,
            0f,
            null,
            rememberComposableLambda(
                1500896443,
                true,
                HomePostCardContent(post, onOpenPost, session, onLoginPostAction, model, stateDelegate),
                composer,
                54,
            ),
            composer,
            196608,
            31,
        )
        // Closes the group opened for this post before the trace ends.
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
