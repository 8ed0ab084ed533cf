package cn.lorroro.android.feature.account

/** Default `contentType` for the notifications list items: always null. */
private object ItemsNullContentTypeLambda : (Any) -> Nothing? {
    /**
     * Null gives every notification item the same type, so all rows share one reuse pool.
     */
    override fun invoke(item: Any) = null
}
