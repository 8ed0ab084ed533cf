package cn.lorroro.android.feature.gallery

import androidx.compose.runtime.State
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope

// Requests the next page once one of the last few items is composed.
internal class LoadMoreAtEnd(
    private val index: Int,
    private val model: GalleryViewModel,
    private val session: SessionStore,
    private val state: State<GalleryUiState>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads state when the effect runs, so the latest list length is used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // With 20 items lastIndex is 19, so indices 16 to 19 trigger loading.
        if (index >= state.value.items.lastIndex - 3) model.loadMore(session.customerToken)
    }
}
