package cn.lorroro.android.feature.account

/** Default `contentType` for the conversations list items: always null. */
private object ItemsNullLambda : (Any) -> Nothing? {
    /**
     * A null content type puts every conversation item in one shared reuse pool.
     */
    override fun invoke(item: Any) = null
}
