package cn.lorroro.android.feature.jobs

// items() 的默认参数 lambda：恒返回 null。
internal object ItemsDefaultNullKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Any? = null
}
