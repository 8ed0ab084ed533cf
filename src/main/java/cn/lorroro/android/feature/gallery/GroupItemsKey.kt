/*
 * Turns a key lambda that takes a group into one that takes an index, by reading items[index].
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryTaxonomyGroup

class GroupItemsKey(
  private val key: (GalleryTaxonomyGroup) -> Any,
  private val items: List<GalleryTaxonomyGroup>,
) : (@kotlin.ParameterName(name = "index") Int) -> Any {
  override fun invoke(index: Int): Any {
      return key.invoke(items[index])
  }
}
