/*
 * Draws the footer at the end of a direct-message list and links its load-older button to
 * loadOlderDirectMessages. The item holds the same state objects the loader writes. Reading their
 * values during composition redraws the footer when loading, error, end or cursor state changes.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.DirectMessage
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DirectMessagePaginationItem(
    private val scope: CoroutineScope,
    private val session: SessionStore,
    private val conversation: AccountConversation,
    private val loadingOlder: MutableState<Boolean>,
    private val olderError: MutableState<String>,
    private val endReached: MutableState<Boolean>,
    private val nextCursor: MutableState<String>,
    private val messages: MutableState<List<DirectMessage>>,
    private val seenCursors: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading each value here subscribes this composition to it, so a write from the loader
        // recomposes the footer.
        val currentLoadingOlder = loadingOlder.value
        val currentOlderError = olderError.value
        val currentEndReached = endReached.value
        // A blank cursor, e.g. " ", counts as no cursor.
        val hasNextCursor = nextCursor.value.isNotBlank()
        // The callback is kept across recompositions until scope, session or conversation changes;
        // the captured state holders are not keys.
        val onLoadOlder = remember(scope, session, conversation) {
            {
                scope.launch {
                    loadOlderDirectMessages(
                        session,
                        nextCursor,
                        loadingOlder,
                        olderError,
                        conversation,
                        messages,
                        seenCursors,
                        endReached,
                    )
                }
                // This gives the lambda type () -> Unit, not the launched Job.
                Unit
            }
        }
        DirectMessagePaginationFooter(
            loadingOlder = currentLoadingOlder,
            olderError = currentOlderError,
            endReached = currentEndReached,
            hasNextCursor = hasNextCursor,
            onLoadOlder = onLoadOlder,
        )
    }
}
