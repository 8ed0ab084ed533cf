/*
 * Turns a content-type lambda that takes a label into one that takes an index, by looking the
 * index up in items first.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryTaxonomyLabel

class LabelItemsContentType(
  private val contentType: (GalleryTaxonomyLabel) -> Any?,
  private val items: List<GalleryTaxonomyLabel>,
) : (@kotlin.ParameterName(name = "index") Int) -> Any? {
  override fun invoke(index: Int): Any? {
      return contentType.invoke(items[index])
  }
}
