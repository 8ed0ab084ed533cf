package com.cytevan.core.support.image

/**
 * 默认配置: Glide's defaults, to change per request (skipCache, onlyRetrieveFromCache, ...).
 */
class DefaultOption : MJBImageOption() {

    companion object {
        @JvmStatic
        fun get(): MJBImageOption {
            return MJBImageOptionCache.getOptionInternal(DefaultOption::class.java.simpleName) ?: DefaultOption()
        }
    }
}
