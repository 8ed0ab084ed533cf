/*
 * Composes one cell of the staggered gallery grid. It looks up the item by index, runs a paging
 * check when the cell appears, and wires the open and favorite clicks to the view model. Each
 * callback object is remembered, so it is rebuilt only when its inputs change.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

internal class GalleryItemContent(
    private val items: List<GalleryItem>,
    private val state: State<GalleryUiState>,
    private val model: GalleryViewModel,
    private val session: SessionStore,
    private val gridState: LazyStaggeredGridState,
    private val onOpenItem: (GalleryItem) -> Unit,
) {
    @Composable
    operator fun LazyStaggeredGridItemScope.invoke(index: Int) {
        val item = items[index]
        val id = item.id
        // Reading nextCursor here makes it an effect key, so the paging check reruns after a new
        // page arrives.
        val nextCursor = state.value.nextCursor
        val loadMore = remember(index, state, model, session) { LoadMoreAtEnd(index, model, session, state) }
        // The keys are id and nextCursor, and loadMore is the block. With 20 items (lastIndex 19),
        // indices 16 to 19 request more.
        LaunchedEffect(id, nextCursor, loadMore)
        val onOpen = remember(model, gridState, item, onOpenItem) { OpenItemClick(model, gridState, item, onOpenItem) }
        val onToggle = remember(model, item, session) { ToggleFavoriteClick(model, item, session) }
        GalleryCard(item, onOpen, onToggle)
    }
}
