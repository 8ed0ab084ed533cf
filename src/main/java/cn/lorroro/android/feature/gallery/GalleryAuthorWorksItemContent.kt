/*
 * Draws one row of an author's works inside a lazy list item, sharing the row's width equally
 * among its cards and passing the tapped item to the open callback.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.GalleryItem

@Composable
internal fun LazyItemScope.GalleryAuthorWorksItemContent(
    items: List<List<GalleryItem>>,
    onOpenItem: (GalleryItem) -> Unit,
    rowIndex: Int,
) {
    // rowIndex must lie within items, or this lookup throws.
    val rowItems = items[rowIndex]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .testTag("gallery-author-profile-works"),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Every card gets weight 1, so two cards each take half of the width left after the 10 dp
        // gap.
        rowItems.forEach { item ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The click lambda is remembered per callback and item, so the card receives the
                // same instance across recompositions.
                GalleryAuthorWorkCard(
                    item = item,
                    onClick = remember(onOpenItem, item) { { onOpenItem(item) } },
                )
            }
        }
        // A lone work keeps half the row width.
        if (rowItems.size == 1) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
