/*
 * Handles a favorite tap on a related item, sending users without a token to login first.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

internal class RelatedFavoriteAction(
  private val session: SessionStore,
  private val onLogin: (String, String, String) -> Unit,
  private val related: GalleryItem,
  private val model: GalleryDetailViewModel,
) : () -> Unit {
  override fun invoke() {
    if (session.customerToken.isBlank()) {
      // Passes a key holding the related item's id and returns early, so no toggle runs without a
      // token.
      onLogin("related-favorite:${related.id}", "", "")
      return
    }
    model.toggleRelatedFavorite(related, session.customerToken)
  }
}
