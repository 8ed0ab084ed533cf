/*
 * Renders the recommendation section from the current home state. It wires favorite and retry
 * actions to the view model and sends signed-out users to the account screen.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyStaggeredGridItemScope.HomeRecommendationItem(
    onOpenGalleryCollection: (String, String) -> Unit,
    onOpenGalleryItem: (GalleryItem) -> Unit,
    session: SessionStore,
    onOpenAccount: () -> Unit,
    model: HomeViewModel,
    stateDelegate: State<HomeUiState>,
) {
    // Reading value during composition makes this item recompose whenever the home state changes.
    val homeState = stateDelegate.value
    // A blank customer token counts as signed out. Tapping favorite then opens the account screen
    // instead of calling the model.
    val onFavoriteRecommendation = remember(session, onOpenAccount, model) {
        { it: GalleryItem ->
            if (session.customerToken.isNotBlank()) {
                model.toggleRecommendationFavorite(it, session.customerToken)
            } else {
                onOpenAccount()
            }
        }
    }
    // Reloads with the token current at tap time and true as the second argument.
    val onRetryRecommendations = remember(model, session) { { model.load(session.customerToken, true) } }
    RecommendationSection(
        state = homeState,
        onCollectionClick = onOpenGalleryCollection,
        onItemClick = onOpenGalleryItem,
        onItemAction = onFavoriteRecommendation,
        onRetry = onRetryRecommendations,
    )
}
