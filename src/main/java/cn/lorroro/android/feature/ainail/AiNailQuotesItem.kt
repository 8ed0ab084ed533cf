/*
 * Shows the store quotes section as one lazy list item, picking the quote list, an error with
 * retry, or an empty notice from the shared UI state, in the same order as the history item.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

internal class AiNailQuotesItem(
    private val model: AiNailViewModel,
    private val session: SessionStore,
    private val state: State<AiNailUiState>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        if (state.value.quotes.isNotEmpty()) {
            AiNailQuotes(state.value.quotes)
        } else if (state.value.quoteError.isNotBlank()) {
            // Retry forces a reload with the session token read when tapped, not when composed.
            AiNailRetryStatus(
                title = "门店报价",
                message = state.value.quoteError,
                tag = "ai-nail-quotes-error",
                onRetry = remember(model, session) { { model.load(session.customerToken, force = true) } },
            )
        } else if (!state.value.loading) {
            // This is reached only when there are no quotes, no quote error and loading is false.
            AiNailEmptyStatus(
                title = "门店报价",
                message = aiNailQuoteEmptyMessageForContract(loggedIn = session.customerToken.isNotBlank()),
                tag = "ai-nail-quotes-empty",
            )
        }
    }
}
