package cn.lorroro.android.feature.stores

// Default content type: the same (null) for every item.
object ProductItemsDefaultKey {
    /**
     * Ignores the item, so every item gets the same null content type.
     */
    @JvmName("invoke")
    operator fun invoke(item: Any?): Nothing? = null
}
