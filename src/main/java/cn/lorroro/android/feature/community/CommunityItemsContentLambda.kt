/*
 * Draws one post cell of a lazy staggered grid. The index picks a CommunityPost from the captured
 * items, and a remembered per-index effect is launched under keys taken from that post and the
 * current UI state. The post is then shown inside MjbCard, with content built from the same
 * callbacks, session, view model and state. The composer's change tracking decides whether the
 * body runs or the whole group is skipped, and every start group must stay paired with its end
 * group.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class CommunityItemsContentLambda(
    private val items: List<Any?>,
    private val stateDelegate: State<CommunityUiState>,
    private val model: CommunityViewModel,
    private val session: SessionStore,
    private val onOpenPost: Function1<CommunityPost, Unit>,
    private val onLoginPostAction: Function2<CommunityPost, Int, Unit>
) : Lambda<Unit>(4), Function4<LazyStaggeredGridItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C444@20528L32:LazyStaggeredGridDsl.kt#fzvcnm")
        var dirty = changed
        // When the caller's flags leave the scope's change state unknown, the composer is asked
        // and the answer is folded into dirty; the index gets the same treatment below.
        if (changed and 6 == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs only when the flags show a change or the composer demands execution;
        // otherwise the whole group is skipped.
        if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    284833944,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed.<anonymous> (LazyStaggeredGridDsl.kt:444)"
                )
            }
            // Every index the grid asks for must hold a CommunityPost, or this cast throws.
            val post = items[index] as CommunityPost
            composer.startReplaceGroup(-1161341220)
            sourceInformation(
                composer,
                "C*633@27554L125,633@27512L167,636@27710L669,636@27700L679:CommunityScreen.kt#x9tpjk"
            )
            // The effect below restarts whenever the post id, the state's nextCursor or the effect
            // instance changes.
            val key1 = post.id
            val key2 = `CommunityScreen$lambda$4`(stateDelegate).nextCursor
            composer.startReplaceGroup(-1224400529)
            sourceInformation(composer, "CC(remember):CommunityScreen.kt#9igjgp")
            // The effect is rebuilt only when the index, the state holder, the view model or the
            // session instance changes; otherwise the stored one is reused, so LaunchedEffect's
            // third key stays stable.
            val invalid = ((dirty and 0x70 xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32) or
                    composer.changed(stateDelegate) or composer.changedInstance(model) or composer.changedInstance(session)
            var value = composer.rememberedValue()
            if (invalid || value === Composer.Empty) {
                value = CommunityPostEffect(
                    index,
                    model,
                    session,
                    stateDelegate,
                    null
                )
                composer.updateRememberedValue(value)
            }
            val effect = value as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            LaunchedEffect(key1, key2, effect, composer, 0)
            val content = CommunityPostCardContent(
                post,
                onOpenPost,
                session,
                onLoginPostAction,
                model,
                stateDelegate
            )
            // MjbCard receives only the remembered content lambda, which keeps the same instance
            // across recompositions, with nulls and 0.0f in its other slots.
            MjbCard(
                null,
                null,
                null,
                0.0f,
                null,
                rememberComposableLambda(-747482465, true, content, composer, 54) as Function2<Composer, Int, Unit>,
                composer,
                196608,
                31
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
