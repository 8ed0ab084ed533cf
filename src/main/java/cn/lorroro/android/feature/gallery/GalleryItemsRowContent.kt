/*
 * Lays out one row of gallery cards inside a lazy list item, taking the row from already-grouped
 * items by rowIndex. Cards share the width equally within 16dp side padding and 10dp gaps. A tap
 * opens the item through onOpenItem. The favorite action hands the session, item and view model to
 * onLogin, so the caller decides how login and favoriting happen.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.GalleryItemsRowContent(
    items: List<List<GalleryItem>>,
    onOpenItem: (GalleryItem) -> Unit,
    session: SessionStore,
    onLogin: (SessionStore, GalleryItem, GalleryDetailViewModel) -> Unit,
    model: GalleryDetailViewModel,
    rowIndex: Int,
) {
    // rowIndex must be a valid index into items, or this throws.
    val row = items[rowIndex]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .testTag("gallery-author-more"),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Equal weights split the space left after the gaps. Two cards each take half of it, and
        // three cards take a third each.
        row.forEach { item ->
            Box(
                modifier = Modifier.weight(1f),
            ) {
                GalleryCard(
                    item = item,
                    onClick = { onOpenItem(item) },
                    onFavorite = { onLogin(session, item, model) },
                )
            }
        }
        // Keeps a lone card at half width
        if (row.size == 1) {
            // The spacer takes the same 1f weight as the single card, so each gets half.
            Spacer(Modifier.weight(1f))
        }
    }
}
