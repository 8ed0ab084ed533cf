package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

// Click handler that opens the given gallery item.
internal fun authorProfileOpenItemClick(item: GalleryItem, onOpenItem: (GalleryItem) -> Unit): () -> Unit =
    { onOpenItem(item) }
