/*
 * Composes the grid footer. It passes the loading, error and end-reached flags to the pagination
 * status view, with a retry action that calls load.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.network.SessionStore

internal class PaginationFooter(
    private val model: GalleryViewModel,
    private val session: SessionStore,
    private val state: State<GalleryUiState>,
) {
    @Composable
    operator fun LazyStaggeredGridItemScope.invoke() {
        val loadingMore = state.value.loadingMore
        val error = state.value.error
        val endReached = state.value.endReached
        // customerToken is read when the action runs, not when it is remembered, so the current
        // token is used.
        val onLoad: () -> Unit = remember(model, session) { { model.load(true, session.customerToken) } }
        GalleryPaginationStatusState(loadingMore, error, endReached, onLoad)
    }
}
