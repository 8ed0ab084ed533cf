package cn.lorroro.android.feature.community

/** Default content type for comment items: none. */
internal object CommentsDefaultItemKey : Function1<Any?, Any?> {
  /**
   * Returns null for every item, so all items share one content type.
   */
  override operator fun invoke(item: Any?): Any? = null
}
