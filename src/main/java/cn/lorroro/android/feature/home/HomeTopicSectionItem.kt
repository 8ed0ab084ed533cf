/*
 * Draws the topic section from the current home UI state. A section click opens a gallery
 * collection, and a retry reloads the home data.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.HomeTopicSectionItem(
    onOpenGalleryCollection: (String, String) -> Unit,
    model: HomeViewModel,
    session: SessionStore,
    state: State<HomeUiState>
) {
    val uiState = state.value
    // A retry forces a reload with the token read at tap time, so a token that changed after this
    // composition is still the one sent.
    val onRetry = remember(model, session) {
        { model.load(session.customerToken, force = true) }
    }
    TopicSection(state = uiState, onSectionClick = onOpenGalleryCollection, onRetry = onRetry)
}
