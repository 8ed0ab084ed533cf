/*
 * Turns a content-type lambda that takes a group into one that takes an index, by looking the
 * index up in items first.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryTaxonomyGroup

class GroupItemsContentType(
  private val contentType: (GalleryTaxonomyGroup) -> Any?,
  private val items: List<GalleryTaxonomyGroup>,
) : (@kotlin.ParameterName(name = "index") Int) -> Any? {
  override fun invoke(index: Int): Any? {
      return contentType.invoke(items[index])
  }
}
