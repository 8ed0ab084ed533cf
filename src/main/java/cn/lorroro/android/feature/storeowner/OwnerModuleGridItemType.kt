package cn.lorroro.android.feature.storeowner

// Every grid item has a null content type
private object OwnerModuleGridItemType : (Any?) -> Nothing? {
    /**
     * With one shared type, the grid can reuse any cell's composition for any module.
     */
    override fun invoke(item: Any?): Nothing? = null
}
