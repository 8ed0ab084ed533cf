/*
 * Shows the try-on history section as one lazy list item, choosing between the history list, an
 * error with retry, or an empty notice based on the shared UI state.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

internal class AiNailHistoryItem(
    private val model: AiNailViewModel,
    private val session: SessionStore,
    private val state: State<AiNailUiState>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Order matters: any history wins over an error, and an error wins over the empty notice.
        // While loading with neither history nor an error, nothing is drawn.
        if (state.value.history.isNotEmpty()) {
            AiNailHistory(state.value.history)
        } else if (state.value.historyError.isNotBlank()) {
            // Retry makes the same model.load(force = true) call as the quotes retry.
            AiNailRetryStatus(
                title = "试甲记录",
                message = state.value.historyError,
                tag = "ai-nail-history-error",
                onRetry = remember(model, session) { { model.load(session.customerToken, force = true) } },
            )
        } else if (!state.value.loading) {
            // The empty message depends on whether the session token is non-blank.
            AiNailEmptyStatus(
                title = "试甲记录",
                message = aiNailHistoryEmptyMessageForContract(loggedIn = session.customerToken.isNotBlank()),
                tag = "ai-nail-history-empty",
            )
        }
    }
}
