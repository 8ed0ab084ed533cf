/*
 * Invoking it opens the captured related item through the supplied callback.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem

internal class RelatedItemOpenAction(
  private val onOpenItem: (GalleryItem) -> Unit,
  private val related: GalleryItem,
) : () -> Unit {
  override fun invoke() {
    onOpenItem(related)
  }
}
