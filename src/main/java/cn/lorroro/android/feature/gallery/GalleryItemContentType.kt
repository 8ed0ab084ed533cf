package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

// Every item shares the same (null) content type.
internal class GalleryItemContentType(
    private val items: List<GalleryItem>,
) : (Int) -> Any? {
    /**
     * Still indexes the list, so an out-of-range index throws before null is returned.
     */
    override fun invoke(i: Int) = items[i].let { null }
}
