/*
 * Click handler asking the view model to toggle an item's favorite, reading the customer token at
 * click time.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

internal class ToggleFavoriteClick(
    private val model: GalleryViewModel,
    private val item: GalleryItem,
    private val session: SessionStore,
) : () -> Unit {
    override fun invoke() {
        model.toggleFavorite(item, session.customerToken)
    }
}
