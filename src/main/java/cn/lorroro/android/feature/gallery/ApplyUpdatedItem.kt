/*
 * Adapts the view model's applyUpdatedItem into a suspend function object taking one gallery item.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

internal class ApplyUpdatedItem(private val model: GalleryViewModel) : suspend (GalleryItem) -> Unit {
    override suspend fun invoke(item: GalleryItem) {
        model.applyUpdatedItem(item)
    }
}
