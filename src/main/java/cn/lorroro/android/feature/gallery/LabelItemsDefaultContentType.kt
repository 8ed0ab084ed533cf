/*
 * Content-type lambda that returns null for any index.
 */
package cn.lorroro.android.feature.gallery

object LabelItemsDefaultContentType : (@kotlin.ParameterName(name = "index") Int) -> Any? {
  override fun invoke(index: Int): Any? {
      return null
  }
}
