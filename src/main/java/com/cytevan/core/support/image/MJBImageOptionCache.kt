/*
 * Keeps one shared instance per option class, keyed by the class's simple name and created on
 * first request. Both getOption forms turn the class into that name and go through
 * getOptionInternal, which builds only the four types it recognises and returns null, storing
 * nothing, for any other name.
 */
package com.cytevan.core.support.image

/**
 * 图片加载配置缓存
 */
internal object MJBImageOptionCache {
    private val optionMap: MutableMap<String, MJBImageOption> = LinkedHashMap()

    /**
     * Hands out the backing map itself, so changes made through it are seen by every later lookup.
     */
    val cache: MutableMap<String, MJBImageOption>
        get() = optionMap

    inline fun <reified T : MJBImageOption> getOption(): MJBImageOption? {
        val key = T::class.java.simpleName
        return getOptionInternal(key)
    }

    fun getOptionInternal(name: String): MJBImageOption? {
        val option = optionMap[name]
        if (option == null) {
            val value : MJBImageOption? =
                when (name) {
                    DefaultOption::class.java.simpleName -> {
                        DefaultOption()
                    }
                    GrayPlaceHolderOption::class.java.simpleName ->{
                        GrayPlaceHolderOption()
                    }
                    RedPlaceHolderOption::class.java.simpleName ->{
                        RedPlaceHolderOption()
                    }
                    CircleOption::class.java.simpleName ->{
                        CircleOption()
                    }
                    else -> null
                }
            if (value != null) {
                // Stored so later lookups return this same object; e.g. a second
                // getOption<CircleOption>() gets the instance built by the first, and any change
                // made to it is seen by all callers.
                optionMap[name] = value
            }
            return value
        }
        return option;
    }

    /**
     * 辅助Java使用(Kotlin可以使用[getOption])
     */
    fun <T : MJBImageOption> getOption(clz: Class<T>): MJBImageOption? {
        val key = clz.simpleName
        return getOptionInternal(key)
    }

}
