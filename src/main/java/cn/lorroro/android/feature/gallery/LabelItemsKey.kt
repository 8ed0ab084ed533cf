/*
 * Turns a key lambda that takes a label into one that takes an index, by reading items[index].
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryTaxonomyLabel

class LabelItemsKey(
  private val key: (GalleryTaxonomyLabel) -> Any,
  private val items: List<GalleryTaxonomyLabel>,
) : (@kotlin.ParameterName(name = "index") Int) -> Any {
  override fun invoke(index: Int): Any {
      return key.invoke(items[index])
  }
}
